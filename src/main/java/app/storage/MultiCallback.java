package app.storage;

import android.app.Activity;
import android.widget.Button;

import d3.OnMobileChangedListener;

import app.feedback.MessageHelper;

import net.idik.timo.R;

import app.passcode.MobileInputFragment;

/**
 * One class serves the callbacks the build creates. com_int picks the behaviour and o_ is the
 * captured object:
 * 9 - an error of a stream is shown on the activity o_;
 * 6 - the mobile number of the MobileInputFragment o_ changed: its OK button is enabled only for a
 *     complete number ("+" and 11 digits).
 * (The other kinds R8 merged in here belonged to lambdas the Kotlin sources now create themselves.)
 */
public final class MultiCallback implements io.reactivex.functions.Consumer<Throwable>, OnMobileChangedListener {

    public final Object o_;
    public final int com_int;

    public MultiCallback(Object o, int com_int) {
        this.com_int = com_int;
        this.o_ = o;
    }

    @Override
    public final void accept(Throwable error) {
        MessageHelper.showError(error, (Activity) o_);
    }

    @Override
    public final void onMobileChanged(String mobile) {
        MobileInputFragment fragment = (MobileInputFragment) o_;
        android.view.View root = fragment.getView();
        Button okButton = root == null ? null : (Button) root.findViewById(R.id.okButton);
        if (okButton == null) return;
        // The OK button is enabled only once exactly 12 characters have been entered.
        if (mobile.length() == 12) {
            okButton.setEnabled(true);
        } else if (okButton.isEnabled()) {
            okButton.setEnabled(false);
        }
    }
}
