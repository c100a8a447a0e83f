/*
 * Dialog button handler that runs an optional callback on click, ignoring which dialog and button
 * fired it; a null callback makes the click do nothing.
 */
package app.biometric;

import android.content.DialogInterface;

import functions.Supplier;

public final class CallbackClickListener implements DialogInterface.OnClickListener {

    public final Supplier callback;

    public CallbackClickListener(Supplier callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Supplier callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
