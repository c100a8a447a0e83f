// Stand-in for the BottomSheet library's (com.kennyc.bottomsheet) listener: shown, item picked, dismissed.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    void onSheetShown(BottomSheetMenuDialogFragment sheet);

    void onSheetItemSelected(BottomSheetMenuDialogFragment sheet, MenuItem item, Object object);

    void onSheetDismissed(BottomSheetMenuDialogFragment sheet);
}
