/*
 * Dialog button listener whose target type depends on kind: for kind 0 it is an Activity passed to
 * MarketLauncher.openStore, otherwise a Kotlin Function0 that is invoked.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

public final class ErrorDialogListener
    implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Cast on each click according to kind, so its type must match kind, or a ClassCastException
     * is thrown.
     */
    public final Object target;

    public ErrorDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MarketLauncher.openStore((Activity) this.target);
                return;
            default:
                // Runs the optional callback, if one was given.
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.target;
                if (callback != null) {
                    callback.invoke();
                }
                return;
        }
    }
}
