/*
 * Sends a click on a list row to the selection logic. Type 0 forwards a click on the whole row to
 * that row's radio button through performClick, so tapping anywhere on the row behaves like
 * tapping the button. Type 1 asks the holder's binding adapter to select the holder's current
 * adapter position.
 */
package net.idik.timo.ui.profile.purchase;

import android.view.View;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import net.idik.timo.R;
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity.SubscriptionAdapter;

public final class ItemClickListener implements View.OnClickListener {

    // 0: click on the whole row, 1: click on the row's radio button
    public final int type;
    /**
     * For type 0 this must be a RecyclerView.ViewHolder, and for type 1 a SubscriptionViewHolder;
     * the cast in onClick throws ClassCastException for anything else.
     */
    public final Object holder;

    public ItemClickListener(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
                View itemView = viewHolder.itemView;
                ((CompoundButton)itemView.findViewById(R.id.checkbox)).performClick();
                break;
            }
            case 1:
                SubscriptionAdapter.SubscriptionViewHolder clickedHolder = (SubscriptionAdapter.SubscriptionViewHolder) holder;
                ((SubscriptionAdapter) clickedHolder.getBindingAdapter()).setSelectedIndex(clickedHolder.getAdapterPosition());
                break;
            default:
                // Throwing null raises a NullPointerException, so any type other than 0 or 1 fails
                // on the first click.
                throw null;
        }
    }
}
