/*
 * Dialog button handler that switches from biometric authentication to password entry. It asks the
 * DataAccessGuard to show its password dialog for the activity, passing on the action and callback
 * suppliers unchanged, and then cancels the biometric prompt. The prompt comes from a shared Ref
 * holder that is read at click time.
 */
package app.biometric;

import android.content.DialogInterface;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import functions.Supplier;
import kotlin.jvm.internal.Ref;

public final class BiometricConfirmListener implements DialogInterface.OnClickListener {

    public final DataAccessGuard guard;
    public final FragmentActivity activity;
    public final Supplier actionProxy;
    public final Supplier callback;
    public final Ref.ObjectRef biometricPrompt;

    public BiometricConfirmListener(DataAccessGuard guard, FragmentActivity activity, Supplier actionProxy,
        Supplier callback, Ref.ObjectRef biometricPrompt) {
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
        Ref.ObjectRef biometricPrompt = this.biometricPrompt;

        // The password dialog is opened before the prompt is cancelled, and the dialog and button
        // index passed to onClick are not used.
        guard.showPasswordDialog(activity, actionProxy, callback);

        BiometricPrompt biometricPrompt2 = (BiometricPrompt) biometricPrompt.element;
        biometricPrompt2.cancelAuthentication();

    }
}
