/*
 * Dispatches one click by caseIndex: case 0 marks the clicked subscription row as selected in its
 * adapter, and any other index copies an account through AccountViewHolder using the TrashActivity
 * passed as extra.
 */
package app.subscription;

import android.view.View;

import app.trash.holder.AccountViewHolder;

import lc.m_2;

import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity;
import net.idik.timo.ui.trash.TrashActivity;

/** Shared click listener; caseIndex selects which target handler runs with the extra argument. */
public final class SubscriptionClickListener implements View.OnClickListener {
	public final Object extra;
	public final int caseIndex;
	public final Object target;

	public SubscriptionClickListener(Object obj, Object obj2, int i) {
		this.caseIndex = i;
		this.target = obj;
		this.extra = obj2;
	}

	@Override
	public final void onClick(View view) {
		switch (this.caseIndex) {
			case 0: {
			final SubscriptionShopActivity.SubscriptionAdapter adapter = (SubscriptionShopActivity.SubscriptionAdapter)this.target;
			final SubscriptionShopActivity.SubscriptionAdapter.SubscriptionViewHolder holder = (SubscriptionShopActivity.SubscriptionAdapter.SubscriptionViewHolder)this.extra;
			m_2.ʿ(adapter, "this$0");
			m_2.ʿ(holder, "this$1");
			// The holder's adapter position is read at click time, not stored at binding, and
			// becomes the selected index.
			adapter.setSelectedIndex(holder.getAdapterPosition());
				break;
			}
			default:
				((AccountViewHolder) this.target).copyAccount((TrashActivity) this.extra);
				break;
		}
	}
}
