/*
 * Forwards a long press on the view to the note view holder's more-menu and returns that call's
 * result as whether the press was consumed.
 */
package app.trash.holder;

import android.view.View;

import lc.m_2;

public final class OwnerLongClickListener implements View.OnLongClickListener {
    public final NoteViewHolder holder;

    public OwnerLongClickListener(NoteViewHolder noteViewHolder) {
        this.holder = noteViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        NoteViewHolder noteViewHolder = this.holder;
        m_2.ʿ(noteViewHolder, "this$0");
        return noteViewHolder.showMoreMenu();
    }
}
