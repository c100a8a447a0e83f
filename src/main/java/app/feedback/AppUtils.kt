/*
 * Collects small helpers: a debug label for coroutine continuations, a confirmation dialog gated
 * by a boolean preference, and typed reads and writes on a Bundle. The file-level suppression lets
 * the code refer to the coroutine library's internal DispatchedContinuation type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.feedback

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.dialog.listeners.ErrorDialogListener
import app.prefs.Preference2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation

object AppUtils {

    /**
     * Describes a continuation for debugging as its string form followed by "@" and its identity hash.
     */
    fun describeObject(d: Continuation<*>): String {
        // DispatchedContinuation instances use their own toString as is.
        return if (d is DispatchedContinuation<*>) {
            d.toString()
        } else {
            // If the continuation's own toString throws, the label falls back to its class name,
            // so the identity hash suffix is always present.
            runCatching { "${d}@${identityHashHex(d)}" }
                    .getOrElse { "${d.javaClass.name}@${identityHashHex(d)}" }
        }
    }

    fun identityHashHex(o: Any?) = Integer.toHexString(System.identityHashCode(o))

    /**
     * 偏好为真时显示提示对话框，否则直接执行回调
     */
    fun showConfirmDialog(activity: Activity, pref: Preference2<Boolean>, message: String?, onConfirm: (() -> Unit)?) {
        // When the preference is false, no dialog appears and onConfirm runs at once; a null
        // onConfirm then does nothing.
        if (pref.get()) {
            AlertDialog.Builder(activity)
                    .apply {
                        setTitle("提示")
                        setMessage(message)
                        // Back presses and outside taps cannot dismiss the dialog, so it closes
                        // only through the positive button.
                        setCancelable(false)
                        setPositiveButton("我知道了", ErrorDialogListener(onConfirm, 1))
                        setOnDismissListener(PreferenceDismissListener(pref, onConfirm))
                        show()
                    }
        } else {
            onConfirm?.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getBundleValue(bundle: Bundle, key: String, clazz: Class<T>, default: T?): T? {
        // A missing key and a key stored with a null value both give back the default.
        val value: Any? = bundle[key]
        if (value == null) {
            return default
        }

        // Subclasses pass because of isAssignableFrom; a mismatch, such as an Integer stored where
        // Long is asked for, makes check throw IllegalStateException with the formatted text.
        check(clazz.isAssignableFrom(value.javaClass)) {
            String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key,
                    clazz.canonicalName,
                    value.javaClass.canonicalName)
        }
        return value as T
    }

    fun putBundleValue(bundle: Bundle, value: Any) {
        // Every value is written under the same key "value": Long and Double keep their types, and
        // any other value becomes its string form, so an Int 5 is stored as "5".
        when (value) {
            is Long -> bundle.putLong("value", value.toLong())
            is Double -> bundle.putDouble("value", value)
            else -> bundle.putString("value", value.toString())
        }
    }
}
