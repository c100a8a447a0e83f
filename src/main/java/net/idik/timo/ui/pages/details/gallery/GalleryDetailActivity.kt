/*
 * Shows and edits one gallery whose view model is built from the launching intent. Collectors
 * started at construction hand the activity to ClickHelper. onCreate then offsets the toolbar and
 * wires long clicks on the list. Images chosen in the system picker are added to the view model.
 * Color picks and sync retries write the title and color back into the loaded state.
 */
package net.idik.timo.ui.pages.details.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import bindingdelegate.viewBinding
import databinding.ActivityGalleryDetailBinding
import databinding.ContentGalleryDetailBinding
import gallerymodel.GalleryViewModel
import gallerystate.GalleryDetailUiState
import helper.ClickHelper
import insets.applyInsets
import kotlinx.coroutines.launch
import net.idik.timo.ui.pages.commons.editor.action.ColorPickerActionView
import net.idik.timo.ui.pages.commons.editor.action.SyncStatusActionView
import net.idik.timo.widget.imageselector.SystemImagePickerActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import picker.PickerLauncher
import res.R
import sync.SyncManager
import sync.SyncState

class GalleryDetailActivity : BaseActivity(R.layout.activity_gallery_detail) {
    private val syncManager: SyncManager by inject()
    /**
     * Binds the first child of the content frame, which is the root of the inflated activity
     * layout, so it can only be read after the layout is set.
     */
    private val viewBinding: ActivityGalleryDetailBinding by viewBinding { activity ->
        ActivityGalleryDetailBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val contentViewBinding: ContentGalleryDetailBinding by viewBinding { activity ->
        ContentGalleryDetailBinding.bind(activity.findViewById(R.id.contentRoot))
    }
    private val viewModel: GalleryViewModel by viewModel { parametersOf(intent) }
    private var colorPickerView: ColorPickerActionView? = null
    private var syncStatusView: SyncStatusActionView? = null
    private var syncState: SyncState? = null
    /**
     * An unsuccessful result is ignored. Otherwise the URI strings under EXTRA_UIR_LIST are parsed
     * and passed together as varargs, so two strings give one addAll call with two Uri values, and
     * a missing list leaves the view model untouched.
     */
    private val imagePickerLauncher = PickerLauncher.register(this) exec@{ result ->
        if (!result.isSuccessful) {
            return@exec
        }
        val uriList = result.data?.getStringArrayListExtra(SystemImagePickerActivity.EXTRA_UIR_LIST)
        if (uriList != null) {
            viewModel.addAll(*uriList.map { Uri.parse(it) }.toTypedArray())
        }
    }

    /**
     * Launched at construction on lifecycleScope, so both collectors run before onCreate and stop
     * when the lifecycle is destroyed.
     */
    init {
        lifecycleScope.launch {
            ClickHelper.collectGallery(this@GalleryDetailActivity)
        }
        lifecycleScope.launch {
            ClickHelper.collectGalleryState(this@GalleryDetailActivity)
        }
    }

    /**
     * Lazy because resources are not usable at construction. It is read first in onCreate; for
     * example, 56px toolbar height plus 16px spacing gives a 72px margin.
     */
    private val topMarginPx by lazy {
        resources.getDimensionPixelSize(R.dimen.toolbar_height) +
                resources.getDimensionPixelSize(R.dimen.space_2x)
    }

    override fun onBackPressed() {
        ClickHelper.handleBack(this, this, toMain = true) { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyInsets()

        val binding = viewBinding
        // The safe cast leaves the margin unchanged if the toolbar's layout params are not margin
        // params.
        val params = binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = topMarginPx

        // The Boolean returned by ClickHelper.onLongClick tells the list whether the long click
        // was consumed.
        contentViewBinding.list.setOnItemLongClickListener { _, _, _, _ ->
            ClickHelper.onLongClick(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor_gallery, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                // Both extras are false, so the picker is opened for several images without avatar
                // cropping, and the result arrives in imagePickerLauncher.
                imagePickerLauncher.launch(
                    Intent(this, SystemImagePickerActivity::class.java)
                        .putExtra("timo.imagePicker.single", false)
                        .putExtra("timo.imagePicker.cropAvatar", false)
                )
                true
            }
            R.id.action_delete -> {
                lifecycleScope.launch { ClickHelper.deleteGallery(this@GalleryDetailActivity) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Rebuilt on every menu preparation. If the state is not Loaded, the picker gets null as its
     * selected color.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        colorPickerView = menu?.findItem(R.id.action_color_picker)?.actionView as? ColorPickerActionView
        colorPickerView?.setSelectedColor((viewModel.state.value as? GalleryDetailUiState.Loaded)?.data?.color)
        colorPickerView?.setOnColorPickedListener {
            saveGallery()
        }
        syncStatusView = menu?.findItem(R.id.action_sync_status)?.actionView as? SyncStatusActionView
        syncStatusView?.setOnRetry {
            saveGallery()
        }
        syncStatusView?.setSyncState(syncState)
        return super.onPrepareOptionsMenu(menu)
    }

    // Writes the edited title and color back into the loaded state; the state must already be loaded.
    private fun saveGallery() {
        val title = contentViewBinding.title.text.toString()
        val color = colorPickerView?.getSelectedColor()
        // Does nothing if the state is not yet Loaded.
        val currentState = viewModel.state.value as? GalleryDetailUiState.Loaded ?: return
        // Only title and color are replaced in the nested copy, so all other gallery data fields
        // are kept from the current state.
        val updatedState = currentState.copy(data = currentState.data.copy(title = title, color = color))
        viewModel.mutableState.value = updatedState
    }

    companion object
}
