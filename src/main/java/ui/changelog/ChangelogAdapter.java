/*
 * Feeds a RecyclerView from one list of changelog items, drawing each item either as a header row
 * with version and date or as a text row with an optional bullet. getItemViewType turns each
 * item's header flag into view type 1 or 0. onCreateViewHolder inflates the matching layout and
 * holder for that type. onBindViewHolder checks the same flag again before casting the holder, so
 * an item's flag must not change while it is shown unless the adapter is told. The list given to
 * the constructor is kept rather than copied, and addItems appends to that same list and reports
 * the insertion.
 */
package ui.changelog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.changelog.res.ChangelogViewIds;
import changelog.ChangelogIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ChangelogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int childLayoutRes;
    private final Context context;
    private int headerLayoutRes;
    private List<ChangelogItem> items;
    private int prefixRes;

    public static final class ChildHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView textBullet;

        public ChildHolder(View v) {
            super(v);
            this.text = (TextView) v.findViewById(ChangelogViewIds.chg_text);
            this.textBullet = (TextView) v.findViewById(ChangelogViewIds.chg_textbullet);
        }
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView version;

        public HeaderHolder(View v) {
            super(v);
            this.version = (TextView) v.findViewById(ChangelogViewIds.chg_headerVersion);
            this.date = (TextView) v.findViewById(ChangelogViewIds.chg_headerDate);
        }
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount and addItems can rely on items being
     * non-null. A non-null list is shared with the caller, so any change made to it from outside
     * needs its own notify call. The parameter is a raw LinkedList, so its elements are not
     * type-checked here.
     */
    public ChangelogAdapter(Context context, LinkedList ll) {
        this.childLayoutRes = ChangelogIds.changelog_row_text;
        this.headerLayoutRes = ChangelogIds.changelog_row_header;
        this.prefixRes = ChangelogIds.changelog_header_version;
        this.context = context;
        if (ll == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = ll;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means header and 0 means text row; onCreateViewHolder tests for exactly 1, so any
        // other value would also get a text-row holder.
        if (this.items.get(position).header) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChangelogItem item;
        StringBuilder sb;
        if (this.items.get(position).header) {
            // The cast is sound only because this holder was created for view type 1 from the same
            // header flag.
            HeaderHolder headerHolder = (HeaderHolder) holder;
            item = this.items.get(position);
            if (item != null) {
                if (headerHolder.version != null) {
                    sb = new StringBuilder();
                    // The version text is the prefix string resource followed by versionName: a
                    // prefix of "Version " and a versionName of "2.1" give "Version 2.1". A null
                    // prefix is skipped and only the name is shown.
                    String prefix = this.context.getString(this.prefixRes);
                    if (prefix != null) {
                        sb.append(prefix);
                    }
                    sb.append(item.versionName);
                    headerHolder.version.setText(sb.toString());
                }
                if (headerHolder.date != null) {
                    // Holders are recycled, so both branches set text and visibility. A null date
                    // clears the text and uses GONE so the date view takes no space and keeps no
                    // earlier item's date.
                    if (item.changeDate != null) {
                        headerHolder.date.setText(item.changeDate);
                        headerHolder.date.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.date.setText("");
                        headerHolder.date.setVisibility(View.GONE);
                    }
                }
            }
            return;
        }
        ChildHolder child = (ChildHolder) holder;
        item = this.items.get(position);
        if (item != null) {
            if (child.text != null) {
                // The item's text is parsed as HTML, and LinkMovementMethod makes any links in it
                // respond to taps.
                child.text.setText(Html.fromHtml(item.getText(this.context)));
                child.text.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (child.textBullet != null) {
                // Visibility is set in both branches so a recycled holder never keeps the bullet
                // state of an earlier item.
                if (item.isBulleted()) {
                    child.textBullet.setVisibility(View.VISIBLE);
                } else {
                    child.textBullet.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(this.headerLayoutRes, parent, false);
            return new HeaderHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(this.childLayoutRes, parent, false);
        return new ChildHolder(view);
    }

    /**
     * The new rows are reported as starting at the old size: 5 existing items plus 3 new ones are
     * announced as positions 5 to 7. An empty list reports a count of 0.
     */
    public void addItems(LinkedList<ChangelogItem> newItems) {
        int oldSize = this.items.size();
        this.items.addAll(newItems);
        notifyItemRangeInserted(oldSize, newItems.size());
    }

    /**
     * Only holders inflated after this call use the new layout, so it needs to be set before the
     * list first creates its rows.
     */
    public void setHeaderLayout(int layout) {
        this.headerLayoutRes = layout;
    }

    public void setChildLayout(int layout) {
        this.childLayoutRes = layout;
    }
}
