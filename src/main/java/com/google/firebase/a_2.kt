package com.google.firebase

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.lifecycle.AppRuntime
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.security.MessageDigest
import kotlin.reflect.KClass

/**
 * The app's small helpers that R8 merged into one class: resources read through the running
 * Application, dp to px, theme colours, night mode, view models from Koin and the MD5 of a text.
 */
object a_2 {

    /** The colour a theme attribute resolves to in [context]'s theme (a colour resource or a raw colour). */
    @JvmStatic
    fun ʻ(attr: Int, context: Context): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** A system dimension by name ("status_bar_height", "navigation_bar_height") in px; 0 if the system has none. */
    @JvmStatic
    fun ʼ(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** dp to px with the screen's density. */
    @JvmStatic
    fun ʽ(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The owner's view model of [clazz], made by Koin's viewModel definitions. */
    @JvmStatic
    fun <T : ViewModel> ʿ(owner: ViewModelStoreOwner, clazz: KClass<T>): T = owner.getViewModel(clazz = clazz)

    /** Whether [context] shows the night theme. */
    @JvmStatic
    fun ˆ(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The lower-case hex MD5 of [text] (UTF-8); null for null. */
    @JvmStatic
    fun ˈ(text: String?): String? {
        if (text == null) return null
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) {
            val i = b.toInt() and 0xff
            if (i < 16) builder.append('0')
            builder.append(Integer.toHexString(i))
        }
        return builder.toString()
    }

    /** A colour resource of the app. */
    @JvmStatic
    fun ˉ(colorRes: Int): Int = ContextCompat.getColor(AppRuntime.application, colorRes)

    /** A string resource of the app. */
    @JvmStatic
    fun ˊ(stringRes: Int): String = AppRuntime.application.getString(stringRes)

    /** A string resource of the app with its format arguments. */
    @JvmStatic
    fun ˋ(stringRes: Int, vararg args: Any?): String = AppRuntime.application.getString(stringRes, *args)
}

/** dp to px with the screen's density (the same as [a_2.ʽ]). */
val Int.ʽ: Int get() = a_2.ʽ(this)
