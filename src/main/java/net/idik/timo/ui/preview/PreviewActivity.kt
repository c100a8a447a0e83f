/*
 * Shows a swipeable full-screen preview of images passed in the launching Intent and lets the user
 * save the current one. start packs the list and index into extras, and onCreate reads them back
 * to build the pager adapter and wire the download button. Back handling reads the current page's
 * view holder from the adapter to play its exit animation, and saving reads it for its
 * transitionName. Permission results are passed on to the PermissionHelper.
 */
package net.idik.timo.ui.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.feedback.MessageHelper
import app.gallery.GalleryViewModel
import app.util.ActivityRetryTransformerAlt
import app.util.throttleClicks
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeObservable
import app.util6.PermissionHelper
import kotlinx.android.synthetic.main.activity_preview.*
import net.idik.timo.R
import preview.PreviewItem
import preview.PreviewPagerAdapter

class PreviewActivity : BaseActivity() {

    companion object {
        const val defaultIndex = 0

        private const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"
        private const val KEY_IMAGES = "KEY_IMAGES"

        /**
         * Does nothing for a null or empty list. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, because Android requires a new task when an activity is started
         * from outside an Activity.
         */
        fun start(context: Context, imageList: List<Parcelable>?, index: Int = 0) {
            if (imageList.isNullOrEmpty()) return

            val intent = g1_2.ʿ(
                context,
                PreviewActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    Pair(KEY_CURRENT_INDEX, index),
                    Pair(KEY_IMAGES, imageList)
                )
            )

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // Zero for both animations turns off the window transition on close, matching the call in
        // onCreate.
        overridePendingTransition(0, 0)
    }

    private lateinit var adapter: PreviewPagerAdapter

    private val previewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, GalleryViewModel::class) as GalleryViewModel
    }
    private val presenter by lazy { PermissionHelper(this) }

    /**
     * When the current page has a position animator, back runs its exit unless it is already
     * leaving, and does not finish. let returns Unit in either case, so unit is non-null. Only a
     * missing holder, image view or animator lets super close the activity.
     */
    override fun onBackPressed() {
        val currentVH = adapter
            .getViewHolder(viewPager.currentItem)
                as PreviewPagerAdapter.PreviewViewHolder?

        val unit = currentVH?.gestureImageView?.positionAnimator?.let {
            if (!it.isLeaving()) {
                it.exit(true)
            }
        }

        if (unit == null) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_preview)

        val itemIndex = intent.getIntExtra(KEY_CURRENT_INDEX, defaultIndex)
        val images = intent.getParcelableArrayListExtra<Parcelable>(KEY_IMAGES) ?: ArrayList()

        // The cast is unchecked because the extras are only known to be Parcelable.
        // initialPosition is set only on first creation and is null after recreation.
        @Suppress("UNCHECKED_CAST")
        adapter = PreviewPagerAdapter(
            activity = this,
            pager = viewPager,
            items = images as ArrayList<PreviewItem>,
            initialPosition = if (savedInstanceState == null) itemIndex else null
        )

        viewPager.adapter = adapter
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(itemIndex, false)

        (downloadButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin += com.google.firebase.a_2.ʼ(this, "navigation_bar_height")
        }

        downloadButton.throttleClicks(this).subscribeObservable {
            g1_2.ˋ(presenter, this) {
                val transitionName = adapter.getViewHolder(viewPager.currentItem)
                        as PreviewPagerAdapter.PreviewViewHolder?

                transitionName?.transitionName?.let {
                    previewViewModel.fetchImage(it)
                        .compose(ActivityRetryTransformerAlt(this))
                        .showErrorDialog(this)
                        .subscribeCompletable {
                            MessageHelper.showSnackbarWithAction(
                                "该图片已成功保存至手机图库中", this, "确定", null
                            )
                        }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper receives the request code and permissions but not grantResults.
        presenter.onRequestPermissionsResult(requestCode, permissions)
    }
}
