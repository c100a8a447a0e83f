/*
 * Fills a ViewPager with zoomable image pages, one per PreviewItem, and loads each path through
 * Glide into a GestureImageView. Each bind registers a listener that fades the page background
 * with the position animator and finishes the activity once an exit animation reaches zero. When
 * an item has a packed source position, that position drives the entry. The page at
 * initialPosition animates from it, and every other page jumps straight to the full state. Bind
 * clears initialPosition, so the source animation runs at most once per adapter.
 */
package preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import net.idik.timo.R
import net.idik.timo.ui.preview.PreviewActivity

class PreviewPagerAdapter(
    private val activity: PreviewActivity,
    private val pager: ViewPager,
    private val items: ArrayList<PreviewItem>,
    private var initialPosition: Int?
) : RecyclePagerAdapter<PreviewPagerAdapter.PreviewViewHolder>() {

    override fun getCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: PreviewPagerAdapter.PreviewViewHolder, position: Int) {
        val previewItem = items[position]

        // Glide is bound to the image view, so its loads follow that view's lifecycle.
        // dontTransform is set as the manager's default options, under a lock on the manager, so
        // the image is shown without Glide transformations.
        val requestManager = Glide.with(viewHolder.gestureImageView)

        val option = RequestOptions().dontTransform()
        synchronized(requestManager) {
            requestManager.applyDefaultRequestOptions(option)
        }
        requestManager.load(previewItem.path)
                .into(viewHolder.gestureImageView)

        viewHolder.transitionName = previewItem.path
        viewHolder.gestureImageView.getPositionAnimator().addPositionUpdateListener(PreviewPagerAdapter.PreviewPositionListener(this, viewHolder))

        // A page whose animator is already running keeps its current animation instead of being
        // entered again.
        if (!viewHolder.gestureImageView.getPositionAnimator().isAnimating()) {

            val positionPack = previewItem.positionPack

            if (positionPack != null) {

                val initialPosition = initialPosition

                // Only the page the preview was opened on animates from its source position
                if (initialPosition != null && initialPosition == position) {
                    viewHolder.gestureImageView.getPositionAnimator().enter(positionPack, true)
                    // This is cleared so that a later rebind of this position, for example after
                    // recycling, enters without animation.
                    this.initialPosition = null
                } else {
                    viewHolder.gestureImageView.getPositionAnimator().enter(positionPack, false)
                }
            } else {
                // Without a packed source position, the page enters its full state with no
                // animation.
                viewHolder.gestureImageView.getPositionAnimator().enter(false)
            }

        }

    }

    override fun onCreateViewHolder(container: ViewGroup): PreviewPagerAdapter.PreviewViewHolder {
        val viewHolder = PreviewPagerAdapter.PreviewViewHolder(container)
        val controller = viewHolder.gestureImageView.getController()
        val settings = controller.settings

        // Users can zoom up to 3x, and a double tap zooms to 2x.
        settings.setMaxZoom(3f)
        settings.setDoubleTapZoom(2f)

        // Couples the image's drag handling with the pager, so swipes can pass between the zoomed
        // image and page changes.
        controller.enableScrollInViewPager(pager)
        return viewHolder
    }

    class PreviewViewHolder(container: ViewGroup) : RecyclePagerAdapter.ViewHolder(
            LayoutInflater.from(container.getContext()).inflate(R.layout.layout_preview, container, false)) {

        /**
         * Set to the item's path on each bind.
         */
        var transitionName: String? = null
        val gestureImageView: GestureImageView = itemView.findViewById(R.id.gestureImageView)
        val backgroundView: View = itemView.findViewById(R.id.backgroundView)

    }

    class PreviewPositionListener internal constructor(private val adapter: PreviewPagerAdapter, private val viewHolder: PreviewViewHolder) : ViewPositionAnimator.PositionUpdateListener {

        override fun onPositionUpdate(transform: Float, isLeaving: Boolean) {
            // A transform of 1 (fully entered) gives a background alpha of 0.8, and 0.5 gives 0.4,
            // so the backdrop fades as the image leaves.
            viewHolder.backgroundView.alpha = transform * 0.8f
            // Zero or below on the way out finishes the activity (an animated entry starts at zero).
            if (transform <= 0f && isLeaving) {
                ClosePreviewAction(adapter).invoke()
            }
        }

    }

    private class ClosePreviewAction internal constructor(private val adapter: PreviewPagerAdapter) : Function0<Unit> {
        override fun invoke() {
            adapter.activity.finish()
        }
    }
}
