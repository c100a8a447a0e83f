package app.biometric;

import android.content.DialogInterface;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import functions.Supplier;
import lc.AuthHolder;

/**
 * Confirm button handler: hands off to the guard's confirm step first, then cancels the biometric
 * prompt.
 */
public final class BiometricConfirmListener implements DialogInterface.OnClickListener {

    public final DataAccessGuard guard;
    public final FragmentActivity activity;
    public final Supplier actionProxy;
    public final Supplier callback;
    public final AuthHolder biometricPrompt;

    public BiometricConfirmListener(DataAccessGuard guard, FragmentActivity activity, Supplier actionProxy,
        Supplier callback, AuthHolder biometricPrompt) {
        this.guard = guard;
        this.activity = activity;
        this.actionProxy = actionProxy;
        this.callback = callback;
        this.biometricPrompt = biometricPrompt;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DataAccessGuard guard = this.guard;
        FragmentActivity activity = this.activity;
        Supplier actionProxy = this.actionProxy;
        Supplier callback = this.callback;
        AuthHolder biometricPrompt = this.biometricPrompt;

        // Confirm runs before cancellation, so an exception thrown here leaves the prompt
        // uncancelled.
        DataAccessGuard.confirm(guard, activity, actionProxy, callback);

        // Same rule as the cancel listener: the holder's value must be a BiometricPrompt.
        BiometricPrompt biometricPrompt2 = (BiometricPrompt) biometricPrompt.value;
        biometricPrompt2.cancelAuthentication();

    }
}
