/*
 * Acts as one LiveData observer for several screens, where kind picks the branch that casts the
 * emitted value and updates target. Branches cover the sync switch, the subscription page, a
 * resend-code countdown, topic selection, editor text size, a notice line, and, for any kind
 * outside 0 to 5, the trash list. A target whose type does not match its kind fails with
 * ClassCastException on the first emission.
 */
package app.handlers;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import java.util.List;

import net.idik.timo.R;
import net.idik.timo.ui.editor.editor.EditorTextView;
import net.idik.timo.ui.home.now.NoticeFragment;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity;
import net.idik.timo.ui.topic.changer.TopicChangerActivity;
import net.idik.timo.ui.trash.TrashActivity;

import app.dateview.EditorNoteHolder;
import app.model2.Topic;
import app.model2.User;
import app.passcode.PasscodeInputFragment;
import subscription.ChargeFragment;
import subscription.WalletFragment;

public final class ViewModelObserver implements Observer {
    public final int kind;
    public final Object target;

    public ViewModelObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 2: {
                CloudServiceFragment.updateSyncSwitch((CloudServiceFragment)target, ((Boolean) o));
                break;
            }


            case 3: {
                SubscriptionInfoActivity activity = (SubscriptionInfoActivity) target;
                lc.m_2.ʿ(activity, "this$0");

                User user = (User) o;

                // Active subscribers get the wallet page and others the charge page.
                if (user.isSubscriptionActive()) {
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                    // The container is replaced only when it does not already hold the wanted
                    // page, so repeated user emissions keep the current fragment; an empty
                    // container also counts as not holding it.
                    if (!(fragment instanceof WalletFragment)){
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new WalletFragment(), null);
                        transaction.commit();
                    }
                } else {
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (!(fragment instanceof ChargeFragment)){
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new ChargeFragment(), null);
                        transaction.commit();
                    }
                }

                break;
            }


            case 4: {
                PasscodeInputFragment fragment = (PasscodeInputFragment) target;
                lc.m_2.ʿ(fragment, "this$0");

                // A null Long would fail when longValue is read.
                Long it = (Long) o;

                // A positive count shows the remaining seconds and disables resending; for example
                // 30 shows 30 before the suffix, while 0 or less restores the resend label and
                // enables the view.
                if (((Long) it).longValue() > 0) {
                    ((TextView) fragment.getCachedView(R.id.timerTextView)).setText(it + "s 后可重新发送");
                    // Disabling only when still enabled avoids a redundant state change on each
                    // later tick.
                    if (((TextView) fragment.getCachedView(R.id.timerTextView)).isEnabled()) {
                        ((TextView) fragment.getCachedView(R.id.timerTextView)).setEnabled(false);
                    }
                } else {
                    ((TextView) fragment.getCachedView(R.id.timerTextView)).setText("重新发送验证码");
                    ((TextView) fragment.getCachedView(R.id.timerTextView)).setEnabled(true);
                }

                break;
            }


            case 5: {
                // The selected topic goes to the activity's own handler.
                TopicChangerActivity.onTopicSelected((TopicChangerActivity) target, (Topic) o);
                break;
            }


            case 1: {
                EditorNoteHolder holder = (EditorNoteHolder) target;
                lc.m_2.ʿ(holder, "this$0");

                Float it = (Float) o;
                ((EditorTextView) holder.itemView.findViewById(R.id.contentTextView)).setTextSize(2, ((Number) it).floatValue());
                break;
            }


            case 0: {
                NoticeFragment fragment = (NoticeFragment) target;
                lc.m_2.ʿ(fragment, "this$0");
                ((AppCompatTextView) fragment.findCachedView(R.id.noticeInfoTextView)).setText((String) o);
                break;
            }


            default: {
                TrashActivity activity = (TrashActivity) target;
                lc.m_2.ʿ(activity, "this$0");

                List list = (List) o;

                // An empty list shows the empty state, any other the content, and the adapter gets
                // the list in both cases.
                if (list.isEmpty()) {
                    activity.getStatefulLayout().showEmpty();
                } else {
                    activity.getStatefulLayout().showContent();
                }

                activity.getAdapter().setItems(list);
                break;
            }
        }
    }
}
