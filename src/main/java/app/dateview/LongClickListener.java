/*
 * Handles a long press by calling NoteHolder.onColorButtonClick and always returns true, so the
 * long click is consumed.
 */
package app.dateview;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
   public final NoteHolder holder;

   public LongClickListener(NoteHolder holder) {
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View view) {
      NoteHolder.onColorButtonClick(this.holder);
      return true;
   }
}
