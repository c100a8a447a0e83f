package app.dateview;

import android.view.View;

import app.base.BaseActivity;
import ui.lifecycle.LifecycleViewHolder;

/**
 * Routes a click to one of two copy actions chosen by selector; the owner must be an
 * AccountViewHolder or the cast throws.
 */
public final class ActionClickListener implements View.OnClickListener {
   public final int selector;
   public final LifecycleViewHolder owner;
   public final BaseActivity argument;

   public ActionClickListener(LifecycleViewHolder owner, BaseActivity argument, int selector) {
      this.selector = selector;
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      // Selector 0 copies the account; any other value copies the token. Both need an
      // AccountViewHolder owner.
      switch(this.selector) {
      case 0:
         ((AccountViewHolder)this.owner).onCopyAccountClick(this.argument);
         break;
      default:
         ((AccountViewHolder) this.owner).onCopyTokenClick(this.argument);
      }

   }
}
