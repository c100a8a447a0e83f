/*
 * Works like the dialog version but with a CallbackRegistry owner: run calls dismiss on it only
 * when the captured flag is false.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;
import util.functional.Task;

public final class ConditionalDismissRunnableAlt implements Task {
    public final boolean flag;
    public final CallbackRegistry owner;

    public ConditionalDismissRunnableAlt(boolean z, CallbackRegistry callbackRegistry) {
        this.flag = z;
        this.owner = callbackRegistry;
    }

    @Override
    public final void run() {

        boolean flag = this.flag;
        BaseCallbackRegistry registry = this.owner;
        // The constructor accepts a null owner, and it fails only here, when the task runs.
        Intrinsics.checkNotNullParameter(registry, "this$0");
        // Dismiss only when the flag is not set
        if (!flag) {
            registry.dismiss();
        }
    }
}
