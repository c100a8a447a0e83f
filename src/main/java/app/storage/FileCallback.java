package app.storage;

import android.app.Activity;
import android.widget.Toast;

import com.gturedi.views.StatefulLayout;

import n.OnPasscodeChangedListener;

import net.idik.timo.R;

import app.passcode.PasscodeInputFragment;

/**
 * One class serves the callbacks the build creates. com_int picks the behaviour and o_ is the
 * captured object, cast to whatever type that branch expects:
 * 9 - on subscribe, a "please wait" toast on the activity o_ (may be null);
 * 10 - on subscribe, the StatefulLayout o_ shows its loading state;
 * 3 - the passcode field of the PasscodeInputFragment o_ is complete: verify it.
 * (The other kinds R8 merged in here belonged to lambdas the Kotlin sources now create themselves.)
 */
public final class FileCallback implements io.reactivex.functions.Consumer<Object>, OnPasscodeChangedListener {

    public final Object o_;
    public final int com_int;

    public FileCallback(Object o, int com_int) {
        this.com_int = com_int;
        this.o_ = o;
    }

    @Override
    public final void accept(Object o) {
        switch (com_int) {
            case 9: {
                Activity activity = (Activity) o_;
                // A null activity skips the toast instead of failing.
                if (activity != null) {
                    Toast.makeText(activity, R.string.screens_hud_loading, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                StatefulLayout layout = (StatefulLayout) o_;
                layout.showLoading();
                break;
            }
        }
    }

    @Override
    public final void onPasscodeChanged(String passcode) {
        ((PasscodeInputFragment) o_).verifyPasscode(passcode);
    }
}
