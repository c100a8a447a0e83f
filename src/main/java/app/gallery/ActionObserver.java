/*
 * Routes LiveData updates to one of twelve screen handlers, picked by the index fixed at
 * construction. The handlers cover the gallery colour, home pager page, bottom action bar, topic
 * changes, resend countdown, login or profile swap, last sync time, data-access password form,
 * change-mobile steps, sent-to label, copy screen and the topics home list. The target is cast to
 * the type its branch expects, so a mismatched target and index pair throws ClassCastException on
 * the first update. Views are read through the target's findCachedView, and nothing is kept
 * between calls except the two final fields.
 */
package app.gallery;


import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.account.phone.MobileInputFragment;
import app.account.phone.NewPhoneFragment;
import app.account.phone.OldPhoneFragment;
import app.account.phone.PasscodeFragment;
import app.handlers.TopicListFragment2;
import app.model2.Note;
import app.model2.SyncRecord;
import app.model2.Topic;
import app.model2.User;
import app.ui.crop.LoginFragment;
import app.ui.crop.ProfileFragment;


import com.google.android.material.textfield.TextInputLayout;
import com.gturedi.views.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

import lc.m_2;

import net.idik.timo.R;
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity;
import net.idik.timo.ui.home.HomeActivity;
import net.idik.timo.ui.home.action.BottomBarActionFragment;
import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity;
import net.idik.timo.ui.security.mobile.ChangeMobileActivity;
import net.idik.timo.ui.share.copy.CopyActivity;
import net.idik.timo.ui.topic.home.TopicsHomeFragment;

import ui.adapter.DownloadAdapter;

public final class ActionObserver implements Observer {
    /**
     * Screen that receives the update; its runtime type must match the branch chosen by index.
     */
    public final Object target;
    /**
     * Values 0 to 10 select named cases; any other value falls to the topics home list handler.
     */
    public final int index;

    /**
     * The pair is stored unchecked; casts happen only when onChanged runs.
     */
    public ActionObserver(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The index selects which screen update this observer performs
        switch (this.index) {
            case 0:
                // Hands the emitted note to a static handler on the activity.
                GalleryDetailActivity.onColorChanged((GalleryDetailActivity) this.target, (Note) obj);
                return;
            case 1: {
                HomeActivity activity = (HomeActivity) this.target;
                Integer page = (Integer) obj;
                int i = HomeActivity.DEFAULT_VALUE;
                m_2.ʿ(activity, "this$0");
                ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
                m_2.ʾ(page, "it");
                // The true argument makes the pager scroll smoothly to the emitted page index
                // instead of jumping.
                viewPager.setCurrentItem(page, true);
                return;
            }
            case 2: {
                BottomBarActionFragment fragment = (BottomBarActionFragment) this.target;
                Boolean visible = (Boolean) obj;
                int i = BottomBarActionFragment.DEFAULT_VALUE;
                m_2.ʿ(fragment, "this$0");
                View actionBar = (CardView) fragment.findCachedView(R.id.actionBar);
                m_2.ʾ(visible, "it");
                // true shows the action bar card; false uses GONE, not INVISIBLE, so the card also
                // gives up its layout space.
                actionBar.setVisibility(!visible.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 3:
                // Hands the emitted topic to a static handler on the fragment.
                TopicListFragment2.onTopicChanged((TopicListFragment2) this.target, (Topic) obj);
                return;
            case 4: {
                app.ui.observers.PasscodeFragment fragment = (app.ui.observers.PasscodeFragment) this.target;
                Long seconds = (Long) obj;
                int i = app.ui.observers.PasscodeFragment.DEFAULT_INDEX;
                m_2.ʿ(fragment, "this$0");
                m_2.ʾ(seconds, "it");
                // A positive count such as 30 shows "30s 后可重新发送" and keeps the label disabled;
                // zero or below restores the resend text and re-enables it.
                if (seconds > 0L) {
                    ((TextView) fragment.findCachedView(R.id.timerTextView)).setText(seconds + "s 后可重新发送");
                    // Checking first avoids calling setEnabled(false) again on every tick after
                    // the first.
                    if (((TextView) fragment.findCachedView(R.id.timerTextView)).isEnabled()) {
                        ((TextView) fragment.findCachedView(R.id.timerTextView)).setEnabled(false);
                    }
                } else {
                    ((TextView) fragment.findCachedView(R.id.timerTextView)).setText("重新发送验证码");
                    ((TextView) fragment.findCachedView(R.id.timerTextView)).setEnabled(true);
                }
                return;
            }
            case 5: {
                FragmentActivity activity = (ProfileActivity) this.target;
                User user = (User) obj;
                int i = ProfileActivity.DEFAULT_VALUE;
                m_2.ʿ(activity, "this$0");
                // Anonymous users get LoginFragment and others ProfileFragment; the instanceof
                // checks skip the replace when the right screen is already in the frame, so
                // repeated emissions don't rebuild it.
                if (user.isAnonymous()) {
                    if (!(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment)) {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frameLayout, new LoginFragment(), null);
                        transaction.commit();
                    }
                } else if (!(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ProfileFragment)) {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout, new ProfileFragment(), null);
                    transaction.commit();
                }
                return;
            }
            case 6: {
                CloudServiceFragment fragment = (CloudServiceFragment) this.target;
                SyncRecord record = (SyncRecord) obj;
                int i = CloudServiceFragment.DEFAULT_VALUE;
                m_2.ʿ(fragment, "this$0");
                ((TextView) fragment.findCachedView(R.id.syncTimeTextView)).setText(record.getEndTime().toLocaleString());
                return;
            }
            case 7: {
                DataAccessPasswordSettingsActivity activity = (DataAccessPasswordSettingsActivity) this.target;
                Boolean oldPasswordRequired = (Boolean) obj;
                int i = DataAccessPasswordSettingsActivity.DEFAULT_VALUE;
                m_2.ʿ(activity, "this$0");
                // false is first-time setup: old password field hidden, set title, plain OK text.
                // true is change mode: old field shown, modify title and button text.
                if (!oldPasswordRequired) {
                    ((TextInputLayout) activity.findCachedView(R.id.oldPasswordInputLayout)).setVisibility(View.GONE);
                    activity.setTitle("设置数据访问密码");
                    ((AppCompatButton) activity.findCachedView(R.id.okButton)).setText("确定");
                } else {
                    ((TextInputLayout) activity.findCachedView(R.id.oldPasswordInputLayout)).setVisibility(View.VISIBLE);
                    activity.setTitle("修改数据访问密码");
                    ((AppCompatButton) activity.findCachedView(R.id.okButton)).setText("确定修改");
                }
                return;
            }
            case 8: {
                FragmentActivity activity = (ChangeMobileActivity) this.target;
                Integer step = (Integer) obj;
                int i = ChangeMobileActivity.DEFAULT_VALUE;
                m_2.ʿ(activity, "this$0");
                // Fragment now in container 2131362012; each branch compares its type so an
                // emission for the step already shown does nothing.
                Fragment current = activity.getSupportFragmentManager().findFragmentById(2131362012);
                // Steps 0 to 3 show the current-number, its passcode, the new-number and its passcode
                // fragments in that order. Each is added only when the container does not already hold that
                // type. A null step or any other value leaves the container unchanged.
                if (step == null || step.intValue() != 0 || current instanceof MobileInputFragment) {
                    if (step == null || step.intValue() != 1 || current instanceof PasscodeFragment) {
                        if (step == null || step.intValue() != 2 || current instanceof OldPhoneFragment) {
                            if (step != null && step.intValue() == 3 && !(current instanceof NewPhoneFragment)) {
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                                transaction.replace(2131362012, new NewPhoneFragment(), null);
                                transaction.commit();
                            }
                        } else {
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                            OldPhoneFragment newPhoneFragment = new OldPhoneFragment();
                            Bundle bundle = new Bundle(1);
                            // The enter-animation flag comes from the companion's function applied
                            // to the new fragment itself.
                            bundle.putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", OldPhoneFragment.Companion.isEnterAnimation().invoke(newPhoneFragment));
                            newPhoneFragment.setArguments(bundle);
                            transaction.replace(2131362012, newPhoneFragment, null);
                            transaction.commit();
                        }
                    } else {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(2131362012, new PasscodeFragment(), null);
                        transaction.commit();
                    }
                } else {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    int j = MobileInputFragment.INITIAL_ARG;
                    // The enter animation is requested only when a fragment was already shown, so
                    // the first screen appears without a transition.
                    boolean animated = current != null;
                    Fragment oldPhoneFragment = new MobileInputFragment();
                    Bundle bundle = new Bundle(1);
                    bundle.putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", animated);
                    oldPhoneFragment.setArguments(bundle);
                    transaction.replace(2131362012, oldPhoneFragment, null);
                    transaction.commit();
                }
                return;
            }
            case 9: {
                PasscodeFragment fragment = (PasscodeFragment) this.target;
                String mobile = (String) obj;
                // Shows the fixed sent-to prefix with +86 followed by the emitted mobile string.
                m_2.ʿ(fragment, "this$0");
                ((TextView) fragment.findCachedView(R.id.mobileTextView))
                        .setText(m_2.ˊ("验证码已发送至： +86 ", mobile));
                return;
            }
            case 10:
                // Hands the emitted topic to a static handler on the copy activity.
                CopyActivity.onDataSetChanged((CopyActivity) this.target, (Topic) obj);
                return;
            default: {
                TopicsHomeFragment topicsHomeFragment = (TopicsHomeFragment) this.target;
                List list = (List) obj;
                int i = TopicsHomeFragment.ZERO;
                m_2.ʿ(topicsHomeFragment, "this$0");
                // An empty list switches the stateful layout to one state and leaves the adapter
                // untouched; a non-empty list switches to the other state and refreshes the items.
                if (list.isEmpty()) {
                    ((StatefulLayout) topicsHomeFragment.findCachedView(R.id.statefulLayout)).ˉ();
                } else {
                    ((StatefulLayout) topicsHomeFragment.findCachedView(R.id.statefulLayout)).ˆ();
                    DownloadAdapter listAdapter = topicsHomeFragment.adapter;
                    // The adapter must be set before the first non-empty emission; if it is still
                    // null, m_2.ˎ runs and throw null raises NullPointerException.
                    if (listAdapter == null) {
                        m_2.ˎ("adapter");
                        throw null;
                    }
                    // The adapter gets a fresh ArrayList copy rather than the emitted list object.
                    listAdapter.setItems(new ArrayList(list));
                    RecyclerView recyclerView = (RecyclerView) topicsHomeFragment.findCachedView(R.id.recyclerView);
                    DownloadAdapter adapter = topicsHomeFragment.adapter;
                    if (adapter == null) {
                        m_2.ˎ("adapter");
                        throw null;
                    }
                    // The same adapter is set on the recycler view again on every non-empty
                    // emission.
                    recyclerView.setAdapter(adapter);
                }
                return;
            }
        }
    }
}
