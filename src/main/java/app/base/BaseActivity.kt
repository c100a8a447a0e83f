/*
 * Base activity that makes a layout's toolbar the action bar whenever content is set, and picks
 * slide animations from the SlideTransition annotation. Annotated pages get an Up arrow that acts
 * as back. Starting an annotated target slides it in from the right, and finishing an annotated
 * page slides it out to the right.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.util4.AppUtils
import net.idik.timo.R

/**
 * 基础 Activity
 * 特性：
 * 1. 统一 Toolbar 处理（支持 ActionBar/普通 Toolbar）
 * 2. 统一转场动画（通过 @SlideTransition 注解）
 * 3. 统一状态栏适配
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * 初始化 Toolbar
     * 自动检测布局中的 Toolbar 并设置为 ActionBar
     */
    private fun initToolbar() {
        // 查找布局中的 Toolbar
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // Layouts without R.id.toolbar keep whatever action bar the theme provides.
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        // 带 SlideTransition 注解的页面对 ActionBar 做额外设置
        if (javaClass.isAnnotationPresent(SlideTransition::class.java)) {
            // The Up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // 状态栏适配
        AppUtils.setLightStatusBar(this, !com.google.firebase.a_2.ˆ(this))
    }

    override fun finish() {
        // The exit animation is set after super.finish() so that it applies to this closing
        // transition.
        super.finish()
        if (javaClass.isAnnotationPresent(SlideTransition::class.java)) {
            // 退出动画：向右滑出
            overridePendingTransition(R.anim.pausable_slide_in_left, R.anim.pausable_slide_out_right)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // By default a back press finishes the activity, so the exit animation in finish()
            // also runs.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 设置布局并初始化 Toolbar
     */
    override fun setContentView(layoutResID: Int) {
        // The toolbar lookup needs the inflated layout, so initToolbar runs after super;
        // StatefulActivity's onCreate reaches this overload for its outer layout.
        super.setContentView(layoutResID)
        initToolbar()
    }

    /**
     * 设置布局并初始化 Toolbar
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        initToolbar()
    }

    /**
     * 设置布局并初始化 Toolbar
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        initToolbar()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 启动 Activity 并应用统一转场动画
     */
    final override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        // The annotation is checked after the launch so that the pending transition applies to the
        // activity just started.
        applyTransitionFromIntent(intent)
    }

    /**
     * 启动 Activity 并应用统一转场动画
     */
    @SuppressLint("RestrictedApi")
    final override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        applyTransitionFromIntent(intent)
    }

    /**
     * 应用转场动画：通过反射检查目标类的注解
     */
    private fun applyTransitionFromIntent(intent: Intent?) {
        try {
            // Only explicit intents carry a component, and implicit ones return here. A class name
            // that Class.forName cannot load throws into the catch, which leaves the default
            // animation.
            val targetClass = intent?.component?.className?.let { Class.forName(it) } ?: return

            if (targetClass.isAnnotationPresent(SlideTransition::class.java)) {
                overridePendingTransition(R.anim.pausable_slide_in_right, R.anim.pausable_slide_out_left)
            }
        } catch (e: Exception) {
            // 反射失败不影响功能
        }
    }
}
