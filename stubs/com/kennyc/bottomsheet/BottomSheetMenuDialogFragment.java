// Stand-in for the BottomSheet library's (com.kennyc.bottomsheet) menu sheet: a Material bottom sheet that lists
// the visible items of a menu (title and icon); a tap reports the item, with the sheet's object, to the listener.
package com.kennyc.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetMenuDialogFragment extends BottomSheetDialogFragment {
    private Menu menu;
    private String title;
    private boolean dark;
    private Object object;
    private BottomSheetListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = dp(context, 16);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, pad / 2, 0, pad / 2);
        if (dark) {
            list.setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
        }
        int textColor = dark ? Color.WHITE : Color.BLACK;
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(pad, pad / 2, pad, pad / 2);
            titleView.setTextColor(textColor);
            titleView.setAlpha(0.6f);
            list.addView(titleView);
        }
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setTextColor(textColor);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(context, 48));
                row.setPadding(pad, 0, pad, 0);
                row.setEnabled(item.isEnabled());
                Drawable icon = item.getIcon();
                if (icon != null) {
                    row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    row.setCompoundDrawablePadding(pad);
                }
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSheetItemSelected(this, item, object);
                    }
                    dismissAllowingStateLoss();
                });
                list.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onSheetShown(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onSheetDismissed(this);
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private Menu menu;
        private String title;
        private boolean dark;
        private Object object;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dark() {
            this.dark = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMenu(Menu menu) {
            this.menu = menu;
            return this;
        }

        public Builder setSheet(int menuRes) {
            MenuBuilder inflated = new MenuBuilder(context);
            new MenuInflater(context).inflate(menuRes, inflated);
            this.menu = inflated;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /** The fragment to fill; a subclass of the builder may give a subclass of the sheet. */
        protected BottomSheetMenuDialogFragment newFragment() {
            return new BottomSheetMenuDialogFragment();
        }

        public BottomSheetMenuDialogFragment build() {
            BottomSheetMenuDialogFragment fragment = newFragment();
            fragment.menu = menu;
            fragment.title = title;
            fragment.dark = dark;
            fragment.object = object;
            fragment.listener = listener;
            return fragment;
        }

        public BottomSheetMenuDialogFragment show(FragmentManager manager) {
            BottomSheetMenuDialogFragment fragment = build();
            fragment.show(manager, "BottomSheetMenuDialogFragment");
            return fragment;
        }

        /** Shows the sheet in the builder's activity. */
        public BottomSheetMenuDialogFragment show() {
            return show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
