/*
 * Keeps the item's account layout pressed state in step with touches on the view. It sets pressed
 * on touch-down and clears it on release or cancel, while leaving the event unconsumed.
 */
package app.trash.holder;

import android.view.MotionEvent;
import android.view.View;

import lc.m_2;

import net.idik.timo.R;
import net.idik.timo.ui.home.now.vh.DisablePressedStateFromParentLinearLayout;

public final class PressStateTouchListener implements View.OnTouchListener {
    public final AccountViewHolder holder;

    public PressStateTouchListener(AccountViewHolder accountViewHolder) {
        this.holder = accountViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AccountViewHolder accountViewHolder = this.holder;
        m_2.ʿ(accountViewHolder, "this$0");
        int action = event.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN; 1 and 3 are ACTION_UP and ACTION_CANCEL, so a
        // cancelled gesture also clears the pressed state.
        if (action == 0) {
            ((DisablePressedStateFromParentLinearLayout) accountViewHolder.itemView.findViewById(R.id.itemAccountLayout)).setPressed(true);
        } else if (action == 1 || action == 3) {
            ((DisablePressedStateFromParentLinearLayout) accountViewHolder.itemView.findViewById(R.id.itemAccountLayout)).setPressed(false);
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still receive the touch.
        return false;
    }
}
