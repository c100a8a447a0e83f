/*
 * Handles the bottom sheet opened by a long press on one gallery image. It deletes that image or
 * saves it to the device through the activity's view model, using the same retry transformer and
 * error dialog as the activity. Show and dismiss events are ignored.
 */
package net.idik.timo.ui.editor.typemore.gallery

import android.view.MenuItem
import androidx.core.view.g1_2
import app.feedback.MessageHelper
import net.idik.timo.R
import io.reactivex.Completable
import app.util.ActivityRetryTransformerAlt
import app.util.showErrorDialog
import app.util.subscribeCompletable
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment

/**
 * The position is fixed when the long press happens and may no longer match the list by the time
 * an item is chosen.
 */
class GalleryMenuListener internal constructor(private val activity: GalleryDetailActivity,
                                              private val position: Int) : BottomSheetListener {

    override fun onSheetShown(dialog: BottomSheetMenuDialogFragment) = Unit
    override fun onSheetDismissed(dialog: BottomSheetMenuDialogFragment) = Unit

    override fun onSheetItemSelected(bottomSheet: BottomSheetMenuDialogFragment, menuItem: MenuItem?, o: Any?) {
        when (menuItem?.itemId) {
            R.id.action_delete -> {
                // Deletes by index. The view model's next galleryInfo emission then redraws the
                // previews.
                activity.galleryViewModel.deleteImageAt(position)
                    .compose(ActivityRetryTransformerAlt(activity))
                    .showErrorDialog(activity)
                    .subscribeCompletable {}
            }
            // The save work is passed to g1_2.ˋ with the activity's shared permission helper.
            R.id.action_save ->
                g1_2.ˋ(activity.permissionHelper.value, activity) {
                    val list = activity.galleryViewModel.galleryInfo.value?.images
                    // The bounds check runs against the current list. An out-of-range position
                    // becomes an error completable, so it shows the same error dialog.
                    if (position >= 0 && list != null && list.size > position) {
                        activity.galleryViewModel.fetchImage(list[position])
                    } else {
                        Completable.error(RuntimeException("保存失败"))
                    }.compose(ActivityRetryTransformerAlt(activity)).showErrorDialog(activity).subscribeCompletable {
                        MessageHelper.showSnackbarWithAction("该图片已成功保存至手机图库中",
                            activity, "确定", null)
                    }
                }
        }
    }

}
