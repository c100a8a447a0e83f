/*
 * Routes LiveData updates to one of six screen handlers, picked by the index fixed at
 * construction. The handlers cover gallery previews, notice visibility, the profile sync subtitle,
 * cloud service sync controls, the passcode sent-to label and the resend countdown. The target is
 * cast to the type its branch expects, so a mismatched pair throws ClassCastException on the first
 * update. Nothing is kept between calls except the two final fields.
 */
package app.gallery;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import app.account.phone.PasscodeFragment;
import app.passcode.PasscodeInputFragment;
import app.rx2.Idle;
import app.rx2.SyncState;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import lc.m_2;

import net.idik.timo.R;
import net.idik.timo.repository.db.entities.GalleryInfo;
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity;
import net.idik.timo.ui.home.now.NoticeFragment;
import net.idik.timo.ui.preview.widget.GalleryView;
import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;
import net.idik.timo.ui.widget.SettingItemView;

import preview.PreviewableImage;

public final class ViewUpdateObserver implements Observer {
    /**
     * Screen that receives the update; its runtime type must match the branch chosen by index.
     */
    public final Object target;
    /**
     * Values 0 to 4 select named cases; any other value runs the resend countdown handler.
     */
    public final int index;

    public ViewUpdateObserver(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The index selects which screen update this observer performs
        switch (this.index) {
            case 0: {
                GalleryDetailActivity activity = (GalleryDetailActivity) this.target;
                GalleryInfo info = (GalleryInfo) obj;
                int i = GalleryDetailActivity.INITIAL_VALUE;
                m_2.ʿ(activity, "this$0");
                GalleryView galleryView = (GalleryView) activity.findCachedView(R.id.galleryView);
                ArrayList previews = null;
                // A null info or a null image list passes null to setPreviews, not an empty list.
                if (info != null) {
                    Iterable images = info.getImages();
                    if (images != null) {
                        // Capacity is the collection's size, or 10 when the Iterable is not a
                        // Collection.
                        previews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
                        for (String path : (Iterable<String>) images) {
                            m_2.ʿ(path, "path");
                            // Each path becomes a preview with a null second argument, in source
                            // order.
                            previews.add(new PreviewableImage(path, null));
                        }
                    }
                }
                galleryView.setPreviews(previews);
                return;
            }
            case 1: {
                NoticeFragment fragment = (NoticeFragment) this.target;
                Boolean visible = (Boolean) obj;
                int i = NoticeFragment.DEFAULT_VALUE;
                m_2.ʿ(fragment, "this$0");
                View noticeLayout = (LinearLayoutCompat) fragment.findCachedView(R.id.noticeLayout);
                m_2.ʾ(visible, "it");
                // true shows the notice layout; false uses GONE so it also takes no layout space.
                noticeLayout.setVisibility(!visible.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 2: {
                ProfileActivity activity = (ProfileActivity) this.target;
                SyncState state = (SyncState) obj;
                int i = ProfileActivity.DEFAULT_VALUE;
                // Idle, compared through m_2.ʻ, gives an empty subtitle; any other sync state
                // shows the syncing text.
                m_2.ʿ(activity, "this$0");
                ((SettingItemView) activity.findCachedView(R.id.cloudServiceItem))
                        .setSubtitle(m_2.ʻ(state, Idle.INSTANCE) ? "" : "同步中...");
                return;
            }
            case 3: {
                CloudServiceFragment fragment = (CloudServiceFragment) this.target;
                SyncState state = (SyncState) obj;
                int i = CloudServiceFragment.DEFAULT_VALUE;
                m_2.ʿ(fragment, "this$0");
                // Idle shows the sync-now button and hides the progress bar; any other state swaps
                // them, so just one of the two is visible.
                if (m_2.ʻ(state, Idle.INSTANCE)) {
                    ((AppCompatButton) fragment.findCachedView(R.id.syncNowButton)).setVisibility(View.VISIBLE);
                    ((ProgressBar) fragment.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                } else {
                    ((AppCompatButton) fragment.findCachedView(R.id.syncNowButton)).setVisibility(View.GONE);
                    ((ProgressBar) fragment.findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
                }
                return;
            }
            case 4: {
                PasscodeInputFragment fragment = (PasscodeInputFragment) this.target;
                String mobile = (String) obj;
                int i = PasscodeInputFragment.DEFAULT_ARG;
                // Shows the fixed sent-to prefix with +86 followed by the emitted mobile string.
                m_2.ʿ(fragment, "this$0");
                ((TextView) fragment.findCachedView(R.id.mobileTextView))
                        .setText(m_2.ˊ("验证码已发送至： +86 ", mobile));
                return;
            }
            default: {
                PasscodeFragment fragment = (PasscodeFragment) this.target;
                Long seconds = (Long) obj;
                m_2.ʿ(fragment, "this$0");
                m_2.ʾ(seconds, "it");
                // Example: 5 shows "5s 后可重新发送" and disables the label; at 0 the resend text
                // returns and the label is enabled again.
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
        }
    }
}
