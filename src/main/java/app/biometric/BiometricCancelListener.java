/*
 * Dialog button handler that stops a running biometric prompt and then runs an optional callback.
 * The prompt is read from a shared Ref holder at click time, so a prompt assigned after this
 * listener was built is still found.
 */
package app.biometric;

import android.content.DialogInterface;

import androidx.biometric.BiometricPrompt;

import functions.Supplier;
import kotlin.jvm.internal.Ref;

public final class BiometricCancelListener implements DialogInterface.OnClickListener {

    public final Ref.ObjectRef biometricPrompt;
    public final Supplier callback;

    public BiometricCancelListener(Ref.ObjectRef biometricPrompt, Supplier callback) {
        this.biometricPrompt = biometricPrompt;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Ref.ObjectRef biometricPrompt = this.biometricPrompt;
        Supplier callback = this.callback;

        // element must hold a BiometricPrompt by the time of the click, or this cast and call
        // throw.
        BiometricPrompt biometricPrompt2 = (BiometricPrompt) biometricPrompt.element;
        biometricPrompt2.cancelAuthentication();
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.invoke();
        }
    }
}
