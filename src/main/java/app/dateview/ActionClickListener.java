package app.dateview;

import android.view.View;

import app.base.BaseActivity;
import ui.lifecycle.LifecycleViewHolder;

import net.idik.timo.ui.trash.TrashActivity;

/**
 * Routes a click to one of two copy actions chosen by selector; the owner and argument types must
 * match the selector or the casts throw.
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
      // Selector 0 copies the account; any other value copies the token and needs a
      // TokenViewHolder owner and a TrashActivity argument.
      switch(this.selector) {
      case 0:
         ((AccountViewHolder)this.owner).onCopyAccountClick(this.argument);
         break;
      default:
         ((AccountViewHolder) this.owner).onCopyTokenClick((TrashActivity)this.argument);
      }

   }
}
