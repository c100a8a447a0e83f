/*
 * A single LiveData Observer whose behavior depends on kind, with owner cast to the fragment type
 * that kind expects. Kind 0 shows the mobile number in a passcode screen's text view. Kind 1
 * pre-fills a phone edit box. Any other kind passes a list to a topic selector. A mismatched owner
 * makes the cast throw ClassCastException.
 */
package app.ui.observers;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.account.phone.OldPhoneFragment;
import app.base.BaseFragment;

import java.util.List;

import lc.m_2;

import net.idik.timo.R;
import net.idik.timo.ui.topic.selector.TopicSelectorFragment;

public final class ObserverAdapter implements Observer {
    public final int kind;
    public final BaseFragment owner;

    public ObserverAdapter(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                PasscodeFragment fragment = (PasscodeFragment) owner;
                String mobileText = (String) value;
                int defaultIndex = PasscodeFragment.DEFAULT_INDEX;
                // The text view shows a fixed Chinese prefix meaning the verification code was
                // sent to +86, followed by the observed number.
                m_2.ʿ(fragment, "this$0");
                ((TextView) fragment.findCachedView(R.id.mobileTextView)).setText(m_2.ˊ("验证码已发送至： +86 ", mobileText));
                return;
            case 1:
                OldPhoneFragment oldPhoneFragment = (OldPhoneFragment) owner;
                String phone = (String) value;
                int animFlag = OldPhoneFragment.DEFAULT_VALUE;
                m_2.ʿ(oldPhoneFragment, "this$0");
                // A null phone leaves the edit box unchanged instead of clearing it.
                if (phone != null) {
                    ((EditText) oldPhoneFragment.findCachedView(R.id.mobileEditText)).setText(phone);
                    return;
                }
                return;
            default:
                ((TopicSelectorFragment) owner).submitTopics((List) value);
                return;
        }
    }
}
