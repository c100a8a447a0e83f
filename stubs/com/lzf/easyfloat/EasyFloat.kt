// Stand-in for the EasyFloat library (com.lzf.easyfloat.EasyFloat): app-wide floating windows over other apps
// (an overlay window per tag, dragged by touch, hidden while a filtered activity is in front).
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks

object EasyFloat {
    private val windows = LinkedHashMap<String, FloatWindow>()
    private var application: Application? = null
    private var foregroundActivities = 0

    @JvmStatic
    fun init(application: Application) {
        if (this.application != null) return
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                windows.values.forEach { it.onActivityShown(activity) }
            }

            override fun onActivityStarted(activity: Activity) {
                foregroundActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                foregroundActivities--
                if (foregroundActivities <= 0) windows.values.forEach { it.onBackground() }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    /** The root view of the floating window with this tag, or null. */
    @JvmStatic
    fun getAppFloatView(tag: String?): View? = windows[tag ?: DEFAULT_TAG]?.view

    @JvmStatic
    fun dismissAppFloat(tag: String?) {
        windows.remove(tag ?: DEFAULT_TAG)?.dismiss()
    }

    private const val DEFAULT_TAG = "default"

    class Builder internal constructor(private val activity: Activity) {
        private val callbacks = FloatCallbacks()
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private var tag: String = DEFAULT_TAG
        private var filter: Set<Class<*>> = emptySet()
        private var sidePattern = SidePattern.DEFAULT
        private var showPattern = ShowPattern.FOREGROUND

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder = apply {
            callbacks.Builder().builder()
        }

        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null): Builder = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setTag(tag: String?): Builder = apply { this.tag = tag ?: DEFAULT_TAG }

        fun setFilter(vararg classes: Class<*>): Builder = apply { filter = classes.toSet() }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { this.sidePattern = sidePattern }

        fun setShowPattern(showPattern: ShowPattern): Builder = apply { this.showPattern = showPattern }

        /**
         * This stub never asks for the overlay permission: without it, addView throws and
         * createResult gets false with the exception's message. The library's show requests the
         * permission first and creates the window once it is granted.
         */
        fun show() {
            if (windows.containsKey(tag)) {
                callbacks.createResult?.invoke(false, "a floating window with this tag exists", null)
                return
            }
            val window = FloatWindow(activity.applicationContext, filter, sidePattern, showPattern)
            try {
                val view = window.create(layoutId)
                windows[tag] = window
                invokeView?.invoke(view)
                window.onActivityShown(activity)
                callbacks.createResult?.invoke(true, null, view)
            } catch (e: RuntimeException) {
                callbacks.createResult?.invoke(false, e.message, null)
            }
        }
    }

    internal class FloatWindow(
        private val context: Context,
        private val filter: Set<Class<*>>,
        private val sidePattern: SidePattern,
        private val showPattern: ShowPattern
    ) {
        private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private val params = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            gravity = Gravity.START or Gravity.TOP
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        var view: View? = null
            private set

        @SuppressLint("ClickableViewAccessibility")
        fun create(layoutId: Int): View {
            val root = LayoutInflater.from(context).inflate(layoutId, null)
            params.x = context.resources.displayMetrics.widthPixels
            params.y = context.resources.displayMetrics.heightPixels / 3
            var lastX = 0f
            var lastY = 0f
            var moved = false
            root.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX; lastY = event.rawY; moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        if (moved || Math.abs(dx) + Math.abs(dy) > 8) {
                            moved = true
                            params.x += dx.toInt(); params.y += dy.toInt()
                            lastX = event.rawX; lastY = event.rawY
                            windowManager.updateViewLayout(v, params)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (moved && sidePattern == SidePattern.RESULT_SIDE) {
                            val screenWidth = context.resources.displayMetrics.widthPixels
                            params.x = if (params.x + v.width / 2 < screenWidth / 2) 0 else screenWidth - v.width
                            windowManager.updateViewLayout(v, params)
                        }
                    }
                }
                moved
            }
            windowManager.addView(root, params)
            view = root
            return root
        }

        fun onActivityShown(activity: Activity) {
            view?.visibility = if (activity.javaClass in filter) View.GONE else View.VISIBLE
        }

        fun onBackground() {
            if (showPattern == ShowPattern.FOREGROUND) view?.visibility = View.GONE
        }

        fun dismiss() {
            view?.let { if (it.isAttachedToWindow) windowManager.removeView(it) }
            view = null
        }
    }
}
