/*
 * Callback that hands a PasscodeIN result, together with the passcode captured at construction, to
 * one of two view models chosen by kind.
 */
package app.passcode;

import androidx.lifecycle.ViewModel;

import app.account.phone.ChangePhoneViewModel;
import net.idik.timo.repository.net.model.PasscodeIN;

import util.functional.Callback;

public final class PasscodeConsumer implements Callback {

    public final int kind;
    public final ViewModel owner;
    public final String passcode;

    public PasscodeConsumer(ViewModel owner, String passcode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.passcode = passcode;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // kind 0 expects owner to be a PasscodeViewModel; any other kind expects a
            // ChangePhoneViewModel, and a mismatch throws ClassCastException when accept runs.
            case 0: {
                ViewModel owner = this.owner;
                String passcode = this.passcode;
                ((PasscodeViewModel) owner).onPasscodeSent(passcode, (PasscodeIN) obj);
            }
            break;
            default: {
                ViewModel owner = this.owner;
                String passcode = this.passcode;
                ChangePhoneViewModel.storeOldMobile((ChangePhoneViewModel) owner, passcode, (PasscodeIN) obj);
            }
            break;
        }
    }
}
