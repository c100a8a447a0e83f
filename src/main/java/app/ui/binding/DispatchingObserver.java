package app.ui.binding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.account.phone.NewPhoneFragment;
import app.model2.Note;
import app.model2.Topic;
import app.ui.observers.PasscodeFragment;
import app.ui.observers.PhoneLoginFragment;

import net.idik.timo.R;
import net.idik.timo.ui.editor.action.ColorPickerActionView;
import net.idik.timo.ui.editor.lite.LiteEditorActivity;
import net.idik.timo.ui.login.mobile.LoginActivity;
import net.idik.timo.ui.topic.detail.TopicDetailActivity;
import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

public final class DispatchingObserver
        implements Observer<Object>
{
    public final int kind;

    public final Object target;

    public DispatchingObserver(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj)
    {
        // Kind picks the branch; any value other than 0 to 3 falls to the topic settings branch.
        int i = this.kind;
        Object owner = this.target;
        switch (i)
        {
            case 0:
                ColorPickerActionView colorPickerActionView = (ColorPickerActionView) owner;
                Note note = (Note) obj;
                int editorValue = LiteEditorActivity.initialValue;
                // A null view makes this a no-op.
                if (colorPickerActionView != null)
                {
                    colorPickerActionView.setSelectedColor(note.getColor());
                    return;
                }
                return;
            case 1:
                FragmentActivity loginActivity = (LoginActivity) owner;
                Integer num = (Integer) obj;
                int loginState = LoginActivity.defaultState;
                lc.m_2.ʿ(loginActivity, "this$0");
                // The same container id is read here and targeted by both transactions below.
                Fragment fragment = loginActivity.getSupportFragmentManager().findFragmentById(2131362012);
                // The instanceof checks keep a fragment already showing from being replaced by
                // another of the same type. A null state changes nothing.
                if (num == null || num.intValue() != 0 || (fragment instanceof PhoneLoginFragment))
                {
                    // State 1 shows the passcode step unless it is already showing; other states
                    // do nothing.
                    if (num != null && num.intValue() == 1 && !(fragment instanceof PasscodeFragment))
                    {
                        FragmentTransaction passcodeTransaction = loginActivity.getSupportFragmentManager().beginTransaction();
                        passcodeTransaction.replace(2131362012, new PasscodeFragment(), null);
                        passcodeTransaction.commit();
                        return;
                    }
                    return;
                }
                FragmentTransaction loginTransaction = loginActivity.getSupportFragmentManager().beginTransaction();
                int loginIndex = PhoneLoginFragment.DEFAULT_INDEX;
                // animate the entry only when a fragment is already shown
                Fragment loginFragment = new PhoneLoginFragment();
                Bundle bundle = new Bundle(1);
                // True when the container already held a fragment.
                bundle.putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", fragment != null);
                loginFragment.setArguments(bundle);
                loginTransaction.replace(2131362012, loginFragment, null);
                loginTransaction.commit();
                return;
            case 2:
                NewPhoneFragment newPhoneFragment = (NewPhoneFragment) owner;
                Long l = (Long) obj;
                int phoneOffset = NewPhoneFragment.DEFAULT_OFFSET;
                lc.m_2.ʿ(newPhoneFragment, "this$0");
                lc.m_2.ʾ(l, "it");
                // Unboxing throws on a null value. Positive values show the remaining seconds and
                // disable resending; zero or less restores the resend text and enables it.
                if (l > 0L)
                {
                    TextView textView = (TextView) newPhoneFragment.findCachedView(R.id.timerTextView);
                    textView.setText(l + "s 后可重新发送");
                    // Disables only once; later ticks just update the text.
                    if (((TextView) newPhoneFragment.findCachedView(R.id.timerTextView)).isEnabled())
                    {
                        ((TextView) newPhoneFragment.findCachedView(R.id.timerTextView)).setEnabled(false);
                        return;
                    }
                }
                else
                {
                    TextView textView2 = (TextView) newPhoneFragment.findCachedView(R.id.timerTextView);
                    textView2.setText("重新发送验证码");
                    ((TextView) newPhoneFragment.findCachedView(R.id.timerTextView)).setEnabled(true);
                    return;
                }
                // Reached only when the countdown is positive and the view is already disabled.
                break;
            case 3:
                TopicDetailActivity.onTopicLoaded((TopicDetailActivity) owner, (Topic) obj);
                return;
            default:
                TopicSettingsActivity topicSettingsActivity = (TopicSettingsActivity) owner;
                Topic topic = (Topic) obj;
                int settingsState = TopicSettingsActivity.INITIAL_STATE;
                lc.m_2.ʿ(topicSettingsActivity, "this$0");

                // Stays null when the topic is null, which closes the screen below.
                kotlin.Unit unit = null;
                if (topic != null)
                {
                    ((TextView) topicSettingsActivity.findCachedView(R.id.titleTextView)).setText(topic.getName());
                    ((SwitchCompat) topicSettingsActivity.findCachedView(R.id.securitySwitch)).setChecked(topic.isEncrypted());
                    unit = zb.m_2.ʻ;
                }
                if (unit == null)
                {
                    // A missing topic leaves nothing to edit.
                    topicSettingsActivity.finish();
                    return;
                }
                return;
        }
    }
}
