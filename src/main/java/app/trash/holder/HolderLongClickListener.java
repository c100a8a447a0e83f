/*
 * Forwards a long press on the view to the view holder's more-menu and returns that call's result
 * as whether the press was consumed. The holder is a LinkViewHolder held where a NoteViewHolder is
 * expected.
 */
package app.trash.holder;

import android.view.View;

import lc.m_2;

public final class HolderLongClickListener implements View.OnLongClickListener {
    public final LinkViewHolder holder;

    public HolderLongClickListener(LinkViewHolder linkViewHolder) {
        this.holder = linkViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        NoteViewHolder noteViewHolder = this.holder;
        m_2.ʿ(noteViewHolder, "this$0");
        return noteViewHolder.showMoreMenu();
    }
}
