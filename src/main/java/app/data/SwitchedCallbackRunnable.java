/*
 * When run, this task picks one of three actions by the opcode fixed at construction: dismiss a
 * dialog, mark a passcode as sent, or show that the old phone code was sent.
 */
package app.data;

import android.content.DialogInterface;
import app.account.phone.ChangePhoneViewModel;
import app.passcode.PasscodeViewModel;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Task;

/**
 * Payload holds the receiver of the chosen action. For opcode 0 it must be a dialog (DialogInterface).
 */
public final class SwitchedCallbackRunnable implements Task {
    public final Object payload;
    /**
     * Only 0 and 1 are matched explicitly; every other value takes the change-phone action.
     */
    public final int opcode;

    public SwitchedCallbackRunnable(Object obj, int i) {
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
                PasscodeViewModel.markPasscodeSent((PasscodeViewModel) this.payload);
                return;
            default:
                // The payload must be a ChangePhoneViewModel here, or the cast throws
                // ClassCastException when the task runs.
                ChangePhoneViewModel.showOldCodeSent((ChangePhoneViewModel) this.payload);
                return;
        }
    }
}
