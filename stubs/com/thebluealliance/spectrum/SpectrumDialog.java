// Stand-in for the Spectrum colour picker (com.thebluealliance.spectrum.SpectrumDialog): a dialog with a grid of
// colour swatches (the selected one outlined); a pick reports the colour to the listener.
package com.thebluealliance.spectrum;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SpectrumDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, int color);
    }

    private int[] colors = new int[0];
    private CharSequence title;
    private int selectedColor;
    private boolean dismissOnColorSelected = true;
    private int outlineWidth;
    private OnColorSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final float density = context.getResources().getDisplayMetrics().density;
        final int size = Math.round(48 * density);
        final int margin = Math.round(6 * density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.max(1, Math.min(colors.length, 4)));
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        final AlertDialog[] dialog = new AlertDialog[1];
        for (final int color : colors) {
            FrameLayout swatch = new FrameLayout(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // Only the selected swatch gets a stroke here, at least 2dp wide and white or black by
            // the colour's brightness; the Spectrum library draws its outline width around every
            // swatch and marks the selected one with a check.
            if (color == selectedColor) {
                circle.setStroke(Math.max(Math.round(2 * density), outlineWidth), isDark(color) ? Color.WHITE : Color.BLACK);
            }
            swatch.setBackground(circle);
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                if (dismissOnColorSelected) {
                    if (listener != null) {
                        listener.onColorSelected(true, color);
                    }
                    dismissAllowingStateLoss();
                }
                // otherwise the picked colour is reported by the OK button
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        builder.setView(grid);
        if (!dismissOnColorSelected) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> {
                if (listener != null) {
                    listener.onColorSelected(true, selectedColor);
                }
            });
        }
        builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
            if (listener != null) {
                listener.onColorSelected(false, selectedColor);
            }
        });
        dialog[0] = builder.create();
        return dialog[0];
    }

    private static boolean isDark(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 128;
    }

    public static class Builder {
        private final Context context;
        private final SpectrumDialog dialog = new SpectrumDialog();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColors(int colorsArrayRes) {
            dialog.colors = context.getResources().getIntArray(colorsArrayRes);
            return this;
        }

        public Builder setColors(int[] colors) {
            dialog.colors = colors;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            dialog.title = context.getText(titleRes);
            return this;
        }

        public Builder setSelectedColor(int color) {
            dialog.selectedColor = color;
            return this;
        }

        public Builder setDismissOnColorSelected(boolean dismiss) {
            dialog.dismissOnColorSelected = dismiss;
            return this;
        }

        public Builder setOutlineWidth(int width) {
            dialog.outlineWidth = width;
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public SpectrumDialog build() {
            return dialog;
        }
    }
}
