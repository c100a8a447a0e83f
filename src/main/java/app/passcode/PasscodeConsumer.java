package app.passcode;

import androidx.lifecycle.i0_2;

import app.account.phone.ChangePhoneViewModel;
import net.idik.timo.repository.net.model.PasscodeIN;

import util.functional.Callback;

/**
 * One consumer class for two owners; kind picks which view model receives the PasscodeIN result.
 */
public final class PasscodeConsumer implements Callback {

    public final int kind;
    public final i0_2 owner;
    public final String passcode;

    public PasscodeConsumer(i0_2 owner, String passcode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.passcode = passcode;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 needs a PasscodeViewModel owner; any other value needs a ChangePhoneViewModel,
        // and a mismatch throws ClassCastException.
        switch (kind) {
            case 0: {
                i0_2 owner = this.owner;
                String passcode = this.passcode;
                PasscodeViewModel.onPasscodeSent((PasscodeViewModel) owner, passcode, (PasscodeIN) obj);
            }
            break;
            default: {
                i0_2 owner = this.owner;
                String passcode = this.passcode;
                ChangePhoneViewModel.storeOldMobile((ChangePhoneViewModel) owner, passcode, (PasscodeIN) obj);
            }
            break;
        }
    }
}
