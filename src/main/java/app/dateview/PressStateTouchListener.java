/*
 * Copies touch state onto the pressed state of a layout inside an AccountViewHolder. Selector 0
 * drives the account row layout, and any other value drives the token row layout. The owner must
 * be an AccountViewHolder, or the cast throws.
 */
package app.dateview;

import android.view.MotionEvent;
import android.view.View;

import ui.lifecycle.LifecycleViewHolder;

import kotlin.jvm.internal.Intrinsics;

import net.idik.timo.R;
import net.idik.timo.ui.home.now.vh.DisablePressedStateFromParentLinearLayout;

public final class PressStateTouchListener implements View.OnTouchListener {
   public final int selector;
   public final LifecycleViewHolder owner;

   public PressStateTouchListener(LifecycleViewHolder owner, int selector) {
      this.selector = selector;
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.selector) {
      case 0: {
         AccountViewHolder accountHolder = (AccountViewHolder)this.owner;
         Intrinsics.checkNotNullParameter(accountHolder, "this$0");
         int action = event.getAction();
         // Action 0 is ACTION_DOWN and sets pressed. Actions 1 (ACTION_UP) and 3 (ACTION_CANCEL)
         // clear it. Other actions, such as 2 for a move, leave the state as it is.
         if (action != 0) {
            if (action == 1 || action == 3) {
               ((DisablePressedStateFromParentLinearLayout)accountHolder.itemView.findViewById(R.id.itemAccountLayout)).setPressed(false);
            }
         } else {
            ((DisablePressedStateFromParentLinearLayout)accountHolder.itemView.findViewById(R.id.itemAccountLayout)).setPressed(true);
         }
         break;
      }
      default: {
         AccountViewHolder tokenHolder = (AccountViewHolder)this.owner;
         Intrinsics.checkNotNullParameter(tokenHolder, "this$0");
         int action = event.getAction();
         if (action != 0) {
            if (action == 1 || action == 3) {
               ((DisablePressedStateFromParentLinearLayout)tokenHolder.itemView.findViewById(R.id.itemTokenLayout)).setPressed(false);
            }
         } else {
            ((DisablePressedStateFromParentLinearLayout)tokenHolder.itemView.findViewById(R.id.itemTokenLayout)).setPressed(true);
         }
      }
      }

      // Returning false leaves the event unconsumed, so the view's own touch handling and click
      // listeners still run after the pressed state is set.
      return false;
   }
}
