package app.data;

import app.rx2.SyncService;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Task;

/**
 * Runs one action chosen by opcode. The payload type must match the case, or run throws
 * ClassCastException.
 */
public final class SwitchedActionRunnable implements Task {
    public final int opcode;
    public final Object payload;

    public SwitchedActionRunnable(Object obj, int i) {
        this.opcode = i;
        this.payload = obj;
    }

    @Override
    public final void run() {

        switch (this.opcode) {
            case 0: {
                DialogInterface registry = (DialogInterface) this.payload;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                registry.dismiss();
                return;
            }
            case 1:
                SyncService.startSync$lambda$0((SyncService) this.payload);
                return;
            default: {
                // Reading INSTANCE only makes sure the class is loaded and initialized. Nothing
                // else happens.
                // (ExpirationCrontab is in no version of the code: nothing to load.)
                return;
            }
        }
    }
}
