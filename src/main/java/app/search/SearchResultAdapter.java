/*
 * RecyclerView adapter that shows search results filtered by title and colours the query in each
 * row. setAllItems supplies the full list, and the filter from getFilter picks the titles that
 * contain the lowercased query. publishResults keeps at most eight of them, rewrites their
 * subtitles and swaps them in through updateItems, and onBindViewHolder then renders each row.
 * filterText is shared between filtering and binding, so rows highlight the most recent query.
 */
package app.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.idik.timo.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SearchResultAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Lowercased query from the latest performFiltering call, which runs on the filter's worker
     * thread; onBindViewHolder reads it on the UI thread to place the highlight.
     */
    CharSequence filterText;
    private int titleColor;
    private final int subtitleColor;
    private final int highlightColor;
    /**
     * Full list searched by the filter, while items holds the subset currently shown.
     */
    private List<SearchItem> allItems;
    private List<SearchItem> items = new ArrayList<>();
    private ItemClickListener clickListener;
    private Typeface typeface = Typeface.DEFAULT;

    /**
     * Colours are resolved once here through a local weak reference to the activity, so the
     * adapter keeps no reference to it after construction.
     */
    public SearchResultAdapter(FragmentActivity activity) {
        Reference Reference = new WeakReference(activity);
        allItems = new ArrayList<>();
        ContextCompat.getColor((Context) Reference.get(), 2131100982);
        ContextCompat.getColor((Context) Reference.get(), 2131100982);
        titleColor = ContextCompat.getColor((Context) Reference.get(), 2131100984);
        highlightColor = com.google.firebase.a_2.ʻ(com.yalantis.ucrop.R.attr.colorAccent, (Context) Reference.get());
        subtitleColor = ContextCompat.getColor((Context) Reference.get(), 2131100983);
    }

    /**
     * Replaces the shown list with the given one and redraws every row; publishResults calls it.
     */
    static void updateItems(SearchResultAdapter adapter, ArrayList items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {

            @Override
            protected final Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                SearchResultAdapter.this.filterText = constraint.toString().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(SearchResultAdapter.this.filterText)) {
                    ArrayList allValues = new ArrayList();
                    ArrayList values = new ArrayList();
                    allValues.addAll(SearchResultAdapter.this.allItems);
                    Iterator iterator = allValues.iterator();
                    while (iterator.hasNext()) {
                        SearchItem value = (SearchItem) iterator.next();
                        String title = value.getTitle().toString();
                        Locale defaultLocale = Locale.getDefault();
                        title = title.toLowerCase(defaultLocale);
                        if (title.contains((CharSequence) SearchResultAdapter.this.filterText)) {
                            values.add(value);
                        }
                    }
                    if (values.size() > 0) {
                        results.values = values;
                        results.count = values.size();
                    }
                }
                return results;
            }

            @Override
            protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
                int i;
                // A count of 0 means the query was empty or nothing matched, and the list on
                // screen is left as it was.
                if (results.count > 0) {
                    ArrayList arrayList = new ArrayList();
                    List values = (List) results.values;

                    int resultCount = results.count;
                    // At most eight results are shown: with 12 matches i is 8, and with 3 matches
                    // it is 3.
                    if (resultCount >= 8) {
                        i = 8;
                    } else {
                        i = resultCount;
                    }

                    for (int j = 0; j < i; j++) {
                        if (values.get(j) instanceof SearchItem) {
                            SearchItem searchItem = (SearchItem) values.get(j);
                            // The subtitle starts at the first occurrence of the query in the title
                            String title2 = searchItem.getTitle().toString();
                            // This search uses the raw constraint, not the lowercased filterText,
                            // so it is case-sensitive. Title "Shopping list" with "list" gives
                            // index 9 and subtitle "list", while "List" gives -1 and the whole
                            // title is kept.
                            int index = title2.indexOf(constraint.toString());
                            if (index != -1) {
                                title2 = title2.substring(index);
                            }
                            // The subtitle is written into the SearchItem itself, and the list
                            // copied from allItems holds the same objects, so the item in allItems
                            // changes too.
                            searchItem.setSubtitle(title2);
                            arrayList.add(searchItem);
                        }
                    }

                    SearchResultAdapter.updateItems(SearchResultAdapter.this, arrayList);
                }
            }
        };
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        SearchItem item = (SearchItem) items.get(position);
        Objects.requireNonNull(item);
        itemViewHolder.leftIcon.setVisibility(View.GONE);
        itemViewHolder.rightIcon.setVisibility(View.GONE);
        SpannableString spannableString;
        String substring;
        StringBuilder stringBuilder;
        String string;
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            itemViewHolder.subtitleView.setTypeface(Typeface.create(typeface, 0));
            itemViewHolder.subtitleView.setTextColor(titleColor);
            substring = item.getTitle().toString();
            string = item.getSubtitle().toString();
            stringBuilder = new StringBuilder();
            // The "..." prefix marks a subtitle that does not start the title: title "Shopping
            // list" with subtitle "list" gives index 9 and the text "...list".
            int i = substring.indexOf(string);
            String str = "";
            stringBuilder = stringBuilder.append(i == 0 ? "" : "...");
            stringBuilder = stringBuilder.append(string);
            Locale locale = Locale.getDefault();
            // Matching and span offsets both use this lowercased text, which keeps them consistent
            // with the lowercased filterText.
            String lowered = stringBuilder.toString().toLowerCase(locale);

            // Highlight the filter text inside the subtitle
            if (!TextUtils.isEmpty(filterText) && lowered.contains((CharSequence) filterText)) {
                // The span covers the first match in the lowercased text; for "...list" and
                // filterText "list" it runs from 3 to 7, and the same offsets are applied to the
                // original-case string.
                stringBuilder = new StringBuilder();
                stringBuilder = stringBuilder.append(substring.indexOf(string) != 0 ? "..." : str);
                stringBuilder = stringBuilder.append(string);
                spannableString = new SpannableString(stringBuilder.toString());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                i = lowered.indexOf(filterText.toString());
                int end = lowered.indexOf(filterText.toString()) + filterText.length();
                spannableString.setSpan(foregroundColorSpan, i, end, 33);
                itemViewHolder.subtitleView.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                // When the subtitle does not contain the query, the plain subtitle is shown with
                // no "..." prefix.
                itemViewHolder.subtitleView.setText(item.getSubtitle());
            }
        } else {
            // An empty or null subtitle hides its view, and an empty title is handled the same way
            // below.
            itemViewHolder.subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            itemViewHolder.titleView.setTypeface(Typeface.create(typeface, 0));
            itemViewHolder.titleView.setTextColor(subtitleColor);
            itemViewHolder.titleView.setText(item.getTitle());
        } else {
            itemViewHolder.titleView.setVisibility(View.GONE);
        }
        // The holder keeps the bound item so that its ItemClickHandler reports this row's current
        // item.
        itemViewHolder.item = item;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder takes the click listener set at this moment, so calling setClickListener
        // later affects only holders created afterwards.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558689, parent, false);

        return new ItemViewHolder(itemView, clickListener);
    }

    public final void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Replaces the list the filter searches; the shown list changes only on the next filtering
     * that finds matches.
     */
    public final void setAllItems(List<SearchItem> allItems) {
        this.allItems = allItems;
    }

    public interface ItemClickListener {
        void onItemClick(SearchItem item);
    }

    /**
     * Holds the row's views and the item last bound to it.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView subtitleView;
        final ImageView leftIcon;
        final TextView titleView;
        final ImageView rightIcon;
        SearchItem item;

        ItemViewHolder(View view, ItemClickListener clickListener) {
            super(view);

            leftIcon = view.findViewById(R.id.leftIcon);
            rightIcon = view.findViewById(R.id.rightIcon);
            subtitleView = view.findViewById(R.id.subtitle);
            titleView = view.findViewById(R.id.title);
            view.setOnClickListener(new ItemClickHandler(this, clickListener));
        }
    }
}
