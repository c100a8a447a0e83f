package app.ui.binding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.model2.Topic;
import app.ui.observers.PasscodeFragment;
import app.ui.observers.PhoneLoginFragment;

import net.idik.timo.R;
import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

/**
 * The observers the build creates: kind 1 - the login screen's step (0 phone, 1 passcode) swaps its
 * fragment; any other kind - the topic settings screen shows its topic (or closes when it is gone).
 * (The other kinds R8 merged in here belonged to lambdas the Kotlin sources now create themselves.)
 */
public final class DispatchingObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        if (kind == 1) {
            FragmentActivity loginActivity = (FragmentActivity) target;
            Integer step = (Integer) obj;
            Fragment current = loginActivity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (step == null) return;
            if (step == 0 && !(current instanceof PhoneLoginFragment)) {
                Fragment loginFragment = new PhoneLoginFragment();
                Bundle bundle = new Bundle(1);
                // animate the entry only when a fragment is already shown
                bundle.putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", current != null);
                loginFragment.setArguments(bundle);
                FragmentTransaction transaction = loginActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, loginFragment, null);
                transaction.commit();
            } else if (step == 1 && !(current instanceof PasscodeFragment)) {
                FragmentTransaction transaction = loginActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new PasscodeFragment(), null);
                transaction.commit();
            }
            return;
        }
        TopicSettingsActivity activity = (TopicSettingsActivity) target;
        Topic topic = (Topic) obj;
        if (topic == null) {
            // A missing topic leaves nothing to edit.
            activity.finish();
            return;
        }
        ((TextView) activity.findViewById(R.id.titleTextView)).setText(topic.getName());
        ((SwitchCompat) activity.findViewById(R.id.securitySwitch)).setChecked(topic.isEncrypted());
    }
}
