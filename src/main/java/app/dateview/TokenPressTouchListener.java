/*
 * Presses the holder's token row layout on ACTION_DOWN (0) and releases it on ACTION_UP (1) or
 * ACTION_CANCEL (3), just as the non-zero selector of PressStateTouchListener does.
 */
package app.dateview;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import net.idik.timo.R;
import net.idik.timo.ui.home.now.vh.DisablePressedStateFromParentLinearLayout;

public final class TokenPressTouchListener implements View.OnTouchListener {
   public final AccountViewHolder accountHolder;

   public TokenPressTouchListener(AccountViewHolder accountHolder) {
      this.accountHolder = accountHolder;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Intrinsics.checkNotNullParameter(this.accountHolder, "this$0");
      int action = event.getAction();
      if (action != 0) {
         if (action == 1 || action == 3) {
             ((DisablePressedStateFromParentLinearLayout)this.accountHolder.itemView.findViewById(R.id.itemTokenLayout)).setPressed(false);
         }
      } else {
          ((DisablePressedStateFromParentLinearLayout)this.accountHolder.itemView.findViewById(R.id.itemTokenLayout)).setPressed(true);
      }

      // Returning false lets the view's own touch handling, and so its click listeners, still
      // receive the event.
      return false;
   }
}
