/*
 * Serves as one LiveData observer for several screens: kind picks which type onChanged casts the
 * emission to and which view or method it updates, and target must be the matching screen or
 * holder. Kinds 0 to 4 have their own branches; every other kind treats target as a share activity
 * and the value as a topic.
 */
package app.handlers;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import net.idik.timo.R;
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity;
import net.idik.timo.ui.security.SecuritySettingsActivity;
import net.idik.timo.ui.share.ins.ShareinActivity;
import net.idik.timo.ui.widget.SettingItemView;

import app.dateview.GalleryViewHolder;
import app.model2.Topic;
import app.model2.User;
import app.ui.observers.PhoneLoginFragment;

import androidx.paging.PagingData;

public final class SettingsObserver implements Observer {
    public final int kind;
    public final Object target;

    public SettingsObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0: {
                // Paging data is handed to the fragment's own handler.
                TopicDetailFragment.onPagingData((TopicDetailFragment)target, (PagingData)o);
                break;
            }


            case 4: {
                SecuritySettingsActivity activity = (SecuritySettingsActivity) target;
                lc.m_2.ʿ(activity, "this$0");

                // A null Boolean would fail on unboxing; true and false select between the two
                // titles.
                Boolean it = (Boolean) o;

                ((SettingItemView) activity.findCachedViewById(R.id.dataAccessPassword)).setTitle(it ? "修改数据访问密码" : "设置数据访问密码");
                break;
            }


            case 2: {
                PhoneLoginFragment fragment = (PhoneLoginFragment) target;
                lc.m_2.ʿ(fragment, "this$0");

                String it = (String) o;

                // A null number leaves the phone field as it was.
                if (it != null) {
                    ((EditText) fragment.findCachedView(R.id.mobileEditText)).setText(it);
                }
                break;
            }


            case 3: {
                SubscriptionShopActivity activity = (SubscriptionShopActivity) target;
                lc.m_2.ʿ(activity, "this$0");
                // The title depends on whether the user's subscription is active.
                activity.setTitle(((User) o).isSubscriptionActive() ? "延长订阅高级版服务" : "订阅高级版服务");
                break;
            }


            case 1: {
                GalleryViewHolder holder = (GalleryViewHolder) target;
                lc.m_2.ʿ(holder, "this$0");

                Float it = (Float) o;
                ((TextView) holder.itemView.findViewById(R.id.descriptionTextView)).setTextSize(2, it);
                break;
            }


            default: {
                ShareinActivity.handleShareIntent((ShareinActivity) target, (Topic) o);
                break;
            }
        }
    }
}
