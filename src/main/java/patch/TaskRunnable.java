/*
 * A single action class, run with no input, that carries out one of four side effects picked by
 * kind from two objects bound at construction. Kind 0 clears a user's pending patch on a
 * SyncRepository. Kind 1 renames a temporary file onto its target. Kind 2 stores a passcode
 * through the passcode view model. Any other kind stores a pending passcode through the
 * phone-change view model.
 */
package patch;

import java.io.File;

import lc.m_2;

import app.model2.User;

import app.passcode.PasscodeViewModel;

import app.account.phone.ChangePhoneViewModel;

import util.functional.a_2;

public final class TaskRunnable implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SyncRepository.clearPendingPatch((SyncRepository) this.first, (User) this.second);
                return;
            case 1:
                File file = (File) this.first;
                File file2 = (File) this.second;
                m_2.ʿ(file, "$tmpFile");
                m_2.ʿ(file2, "$targetFile");
                // Moves the temporary file to the target path in a single rename.
                file.renameTo(file2);
                return;
            case 2:
                PasscodeViewModel.storePasscode((PasscodeViewModel) this.first, (String) this.second);
                return;
            // Every kind above 2 reaches this branch.
            default:
                ChangePhoneViewModel.storePendingPasscode((ChangePhoneViewModel) this.first, (String) this.second);
                return;
        }
    }
}
