// Stand-in for the SearchView library's (com.lapism.searchview.widget.SearchView) search box: a text field with a
// back arrow and a result list (the app's adapter, filtered by the app); as a menu-item search it stays hidden until
// open() and hides again on close().
package com.lapism.searchview.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.Search;

public class SearchView extends LinearLayout implements Filter.FilterListener {
    private final EditText editText;
    private final RecyclerView recyclerView;
    private Search.OnQueryTextListener onQueryTextListener;
    private Search.OnOpenCloseListener onOpenCloseListener;
    private int version = Search.Version.TOOLBAR;
    private boolean open;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton back = new ImageButton(context);
        back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        back.setContentDescription("close");
        back.setOnClickListener(v -> close());
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("搜索");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) ->
                onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(editText.getText()));
        bar.addView(back);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVersion(int version) {
        this.version = version;
        setVisibility(version == Search.Version.MENU_ITEM && !open ? GONE : VISIBLE);
    }

    /**
     * The logo argument is ignored in this stub, so the leading button never changes; the
     * library's setLogo switches the icon at the start of the bar to the style it is given.
     */
    public void setLogo(int logo) {
        // the bar always starts with its close arrow
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.length());
        }
    }

    public void setOnQueryTextListener(Search.OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnOpenCloseListener(Search.OnOpenCloseListener listener) {
        this.onOpenCloseListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The menu item is ignored in this stub, which shows the view at once; the library uses it to
     * animate the view opening from that item.
     */
    public void open(MenuItem menuItem) {
        open = true;
        setVisibility(VISIBLE);
        editText.requestFocus();
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onOpen();
        }
    }

    public void close() {
        open = false;
        editText.setText(null);
        recyclerView.setVisibility(GONE);
        if (version == Search.Version.MENU_ITEM) {
            setVisibility(GONE);
        }
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onClose();
        }
    }

    @Override
    public void onFilterComplete(int count) {
        recyclerView.setVisibility(count > 0 && (open || version != Search.Version.MENU_ITEM) ? VISIBLE : GONE);
    }
}
