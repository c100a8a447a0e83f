/*
 * Shows a preview screen with no enter or exit animation, pushes its bottom bar above the system
 * navigation bar, and hands the rest of its setup to a coroutine started on the lifecycle scope.
 * The view binding and the view model are both created lazily, on first access.
 */
package net.idik.timo.ui.pages.preview

import activitybinding.activityViewBinding
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import bindingfactory.GuideStepScheduler
import click.BackClickListener
import lazyinit.LazyInitializer
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivityPreviewBinding
import owner.ViewModelOwnerProvider
import previewinit.PreviewInitBlock
import util.getDimenPixelSize

@ActivityAnnotation
class PreviewActivity : BaseActivity(R.layout.activity_preview) {

    private val viewBinding: ActivityPreviewBinding by activityViewBinding(GuideStepScheduler(1, 4))
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the view model must be first read from a
     * single thread, in practice the main thread.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyInitializer(this, ViewModelOwnerProvider(13, this), 6)
    )

    override fun finish() {
        super.finish()
        // Passing 0 for both animations after super.finish() removes the exit transition, matching
        // the call in onCreate that removes the enter transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        
        // Keep the bottom bar above the navigation bar
        val params = viewBinding.bottomBar.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            // Using += keeps any margin already set in the layout and adds the navigation bar
            // height on top; if the params are not MarginLayoutParams, the bar is left as it is.
            params.bottomMargin += getDimenPixelSize("navigation_bar_height")
        }
        viewBinding.bottomBar.setOnClickListener(BackClickListener(20, this))
        
        // The init block receives savedInstanceState, which is null on a fresh start and non-null
        // when the activity is recreated.
        lifecycleScope.ʻ(PreviewInitBlock(this, savedInstanceState, null))
    }

    companion object
}
