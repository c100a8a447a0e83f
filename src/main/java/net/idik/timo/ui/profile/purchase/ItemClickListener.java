package net.idik.timo.ui.profile.purchase;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import net.idik.timo.ViewIds;

/**
 * One listener class serves both the row and its radio button. type picks which behaviour runs.
 */
public final class ItemClickListener implements View.OnClickListener {

    // 0: click on the whole row, 1: click on the row's radio button
    public final int type;
    public final Object holder;

    public ItemClickListener(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder viewHolder = (PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder) holder;
                View itemView = viewHolder.itemView;
                ((AppCompatRadioButton)itemView.findViewById(ViewIds.checkbox)).performClick();
                break;
            }
            case 1:
                PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder clickedHolder = (PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder) holder;
                // getAdapterPosition returns -1 when the holder has no current position. In that
                // case the selection is cleared.
                clickedHolder.getPurchaseItemAdapter().setSelectedPosition(clickedHolder.getAdapterPosition());
                break;
            default:
                throw null;
        }
    }
}
