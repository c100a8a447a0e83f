/*
 * Dispatches a click by selector to an owner stored as Object. Selector 0 opens the more-menu of a
 * NoteHolder, 1 and 2 click the checkbox inside a subscription or topic holder's item view, and
 * any other value hands a SmoothCheckBox owner and the clicked view to handleClick. The selector
 * and the owner's type must match, or the cast throws ClassCastException.
 */
package app.dateview;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import recommend.TopicViewHolder;

import kotlin.jvm.internal.Intrinsics;

import net.idik.timo.R;
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity;
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox;

public final class ClickRouter implements View.OnClickListener {
   public final int selector;
   public final Object owner;

   public ClickRouter(Object owner, int selector) {
      this.selector = selector;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.selector) {
      case 0:
         NoteHolder.showMoreMenu((NoteHolder) this.owner);
         break;
      case 1: {
         SubscriptionShopActivity.SubscriptionAdapter.SubscriptionViewHolder subscriptionHolder = (SubscriptionShopActivity.SubscriptionAdapter.SubscriptionViewHolder) this.owner;
         // The null check throws if the owner is null, before the checkbox lookup runs.
         Intrinsics.checkNotNullParameter(subscriptionHolder, "this$0");
         ((AppCompatRadioButton)subscriptionHolder.itemView.findViewById(R.id.checkbox)).performClick();
         break;
      }
      case 2: {
         TopicViewHolder topicHolder = (TopicViewHolder) this.owner;
         int viewType = TopicViewHolder.VIEW_TYPE_DEFAULT;
         Intrinsics.checkNotNullParameter(topicHolder, "this$0");
         ((SmoothCheckBox)topicHolder.itemView.findViewById(R.id.checkbox)).performClick();
         break;
      }
      default:
         SmoothCheckBox.handleClick((SmoothCheckBox) this.owner, view);
      }

   }
}
