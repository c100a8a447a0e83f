package mi

import android.content.Context
import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AndroidAlertBuilder
import org.jetbrains.anko.cancelButton

/**
 * Obfuscated name of Anko's AlertBuilder, as the app's alert blocks receive it (Anko's alert(ctx) { } builds
 * one: a_2(ctx).apply(init)). ʾ()/ʿ() keep the defaults (cancelable), ˆ message, ˉ message resource,
 * ʼ cancel button, ʽ/ˈ positive button, ˊ show.
 */
class a_2(ctx: Context) : AlertBuilder<DialogInterface> by AndroidAlertBuilder(ctx) {
    fun ʾ() { isCancelable = true }

    fun ʿ() { isCancelable = true }

    fun ˆ(text: CharSequence) { message = text }

    fun ˉ(resource: Int) { messageResource = resource }

    fun ʼ(handler: (DialogInterface) -> Unit) = cancelButton(handler)

    fun ʽ(resource: Int, handler: (DialogInterface) -> Unit) = positiveButton(resource, handler)

    fun ˈ(text: String, handler: (DialogInterface) -> Unit) = positiveButton(text, handler)

    fun ˊ(): DialogInterface = show()
}
