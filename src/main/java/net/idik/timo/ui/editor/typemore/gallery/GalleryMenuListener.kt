package net.idik.timo.ui.editor.typemore.gallery

import android.view.MenuItem
import androidx.core.view.g1_2
import app.feedback.MessageHelper
import net.idik.timo.R
import rx.operators.ErrorSingle
import app.util.ActivityRetryTransformerAlt
import rxutil.extend
import rxutil.showErrorDialog
import sheet.SheetListener

class GalleryMenuListener internal constructor(private val activity: GalleryDetailActivity,
                                              private val position: Int) : SheetListener {

    /**
     * Only item clicks matter. Showing and dismissing need no handling.
     */
    override fun onShow(dialog: com.kennyc.bottomsheet.a_2) = Unit
    override fun onDismiss(dialog: com.kennyc.bottomsheet.a_2) = Unit

    override fun onItemClick(bottomSheet: com.kennyc.bottomsheet.a_2, menuItem: MenuItem?, o: Any?) {
        // A null item matches no branch, so nothing happens.
        when (menuItem?.itemId) {
            R.id.action_delete -> {
                activity.galleryViewModel.deleteImageAt(position)
                    .compose(ActivityRetryTransformerAlt(activity))
                    .showErrorDialog(activity)
                    .extend(null)
            }
            R.id.action_save ->
                g1_2.ˋ(activity.permissionHelper.value, activity) {
                    val list = activity.galleryViewModel.galleryInfo.value?.images
                    // The position was fixed when the sheet opened. For example, with 3 images
                    // left, a stale position 3 fails with the error dialog instead of indexing out
                    // of range.
                    if (position >= 0 && list != null && list.size > position) {
                        activity.galleryViewModel.fetchImage(list[position])
                    } else {
                        ErrorSingle(RuntimeException("保存失败"))
                    }.compose(ActivityRetryTransformerAlt(activity)).showErrorDialog(activity).extend {
                        MessageHelper.showSnackbarWithAction("该图片已成功保存至手机图库中",
                            activity, "确定", null)
                    }
                }
        }
    }

}
