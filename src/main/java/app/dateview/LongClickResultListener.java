/*
 * Passes a long press to NoteHolder.onItemLongClick and returns its result, so the holder decides
 * whether the event is consumed.
 */
package app.dateview;

import android.view.View;

public final class LongClickResultListener implements View.OnLongClickListener {
   public final NoteHolder holder;

   public LongClickResultListener(NoteHolder holder) {
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View view) {
      return NoteHolder.onItemLongClick(this.holder);
   }
}
