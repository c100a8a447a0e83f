/*
 * Sends a click to AccountViewHolder.onDeleteClick with the holder and activity set in the
 * constructor; the clicked view is not used.
 */
package app.dateview;

import android.view.View;

import app.base.BaseActivity;

public final class ForwardClickListener implements View.OnClickListener {
   public final AccountViewHolder holder;
   public final BaseActivity activity;

   public ForwardClickListener(AccountViewHolder holder, BaseActivity activity) {
      this.holder = holder;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      AccountViewHolder.onDeleteClick(this.holder, this.activity);
   }
}
