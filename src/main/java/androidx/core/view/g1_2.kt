package androidx.core.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.util.HandleStoragePermissionRunnable
import app.util.RequestStoragePermissionRunnable
import app.util.RunActionRunnable
import app.util6.PermissionHelper
import java.io.Serializable

/**
 * The app's helpers that R8 merged into one class: intents with extras, alert dialogs and the storage
 * permission request around an action.
 */
object g1_2 {

    /** An intent for [clazz] carrying [params] as extras (each value put with its own type). */
    @JvmStatic
    @JvmOverloads
    fun <T> ʿ(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>> = emptyArray()): Intent {
        val intent = Intent(context, clazz)
        for ((key, value) in params) {
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is Array<*> -> when {
                    value.isArrayOf<String>() -> @Suppress("UNCHECKED_CAST") intent.putExtra(key, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> @Suppress("UNCHECKED_CAST") intent.putExtra(key, value as Array<Parcelable>)
                    else -> intent.putExtra(key, value)
                }
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }

    /** An alert dialog builder for [context], set up by [init]; show() it (ˊ) to open it. */
    @JvmStatic
    fun ʾ(context: Context, init: mi.a_2.() -> Unit): mi.a_2 = mi.a_2(context).apply(init)

    /**
     * Runs [action] once the storage permission is held: asks for it if needed; a refusal asks to
     * confirm and request again, "never ask again" offers the app settings.
     */
    @JvmStatic
    fun ˋ(helper: PermissionHelper, activity: Activity, action: () -> Unit) {
        val run = object : kc.a_2<Unit> { override fun ʽ() = action() }
        // From Android 10 the app writes its pictures through MediaStore, which needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RunActionRunnable(run).run()
            return
        }
        helper.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        helper.setSuccessListener(RunActionRunnable(run))
        helper.setDeniedListener(RequestStoragePermissionRunnable(activity, object : kc.a_2<Unit> { override fun ʽ() = helper.requestPermissions() }))
        helper.setNeverAskListener(HandleStoragePermissionRunnable(activity, helper))
        helper.requestPermissions()
    }
}
