/*
 * Click listener attached to each search result row when its holder is created. It reads the
 * holder's item at click time, so a click reports whichever item was bound to that row last.
 */
package app.search;

import android.view.View;


import java.util.Objects;

/**
 * Forwards a row click, with the row's item, to the adapter's listener.
 */
public final class ItemClickHandler implements View.OnClickListener {

    public final SearchResultAdapter.ItemViewHolder viewHolder;
    public final SearchResultAdapter.ItemClickListener listener;

    public ItemClickHandler(SearchResultAdapter.ItemViewHolder viewHolder, SearchResultAdapter.ItemClickListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        SearchResultAdapter.ItemViewHolder viewHolder = this.viewHolder;
        SearchResultAdapter.ItemClickListener listener = this.listener;
        // With no listener, the click has no effect beyond a null check on the holder.
        if (listener != null) {
            SearchItem item = viewHolder.item;
            listener.onItemClick(item);
        } else {
            Objects.requireNonNull(viewHolder);
        }
    }
}
