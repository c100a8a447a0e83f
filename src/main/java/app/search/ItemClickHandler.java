package app.search;

import android.view.View;

import app.handlers.TopicListFragment2;
import download.MultiDispatch;

import java.util.Objects;

/**
 * Forwards a row click to the fragment carried as the listener's payload.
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
        if (listener != null) {
            SearchItem item = viewHolder.item;
            // The listener must be a MultiDispatch whose payload is a TopicListFragment2, or these
            // casts throw.
            TopicListFragment2 topicListFragment2 = (TopicListFragment2) ((MultiDispatch) listener).payload;
            TopicListFragment2.onNoteClicked(topicListFragment2, item);
        } else {
            // Without a listener, the click only checks that the holder is non-null and dispatches
            // nothing.
            Objects.requireNonNull(viewHolder);
        }
    }
}
