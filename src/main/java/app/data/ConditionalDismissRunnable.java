/*
 * When run, dismisses the dialog passed at construction unless the boolean captured with it is
 * true; both values are fixed once the task is built.
 */
package app.data;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Task;

public final class ConditionalDismissRunnable implements Task {
    public final boolean flag;
    public final DialogInterface owner;

    public ConditionalDismissRunnable(boolean z, DialogInterface callbackRegistry) {
        this.flag = z;
        this.owner = callbackRegistry;
    }

    @Override
    public final void run() {

        boolean flag = this.flag;
        DialogInterface registry = this.owner;
        // The dialog is null-checked when the task runs, not in the constructor, so a null owner
        // fails only at run time.
        Intrinsics.checkNotNullParameter(registry, "this$0");
        // Dismiss only when the flag is not set
        if (!flag) {
            registry.dismiss();
        }
    }
}
