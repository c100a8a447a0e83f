/*
 * Shows one note's images in a gallery, with an editable description, a colour picker and toolbar
 * actions to add photos or delete the note. The note id from the intent goes into
 * galleryViewModel.noteIdTrigger. The view model then emits the note, which rebuilds the editor
 * and the picker colour, and the gallery info, which becomes the previews. A long press opens a
 * bottom sheet whose choices go to GalleryMenuListener. Back-press, colour picks and deletion run
 * their view-model work on Schedulers.io() and come back to the main thread through runOnUiThread.
 */
package net.idik.timo.ui.editor.typemore.gallery

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.base.SlideTransition
import app.editor.NoteEditor
import app.feedback.MessageHelper
import app.gallery.ColorPickerUpdater
import app.gallery.EmptyStringConsumer
import app.gallery.GalleryViewModel
import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView
import net.idik.timo.ui.preview.widget.GalleryView
import app.ui.callbacks.NoteStateViewModel
import app.util6.PermissionHelper
import androidx.appcompat.view.menu.MenuBuilder
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import app.util.ActivityRetryTransformerAlt
import app.util.subscribeCompletable
import app.util.showErrorDialog
import io.reactivex.schedulers.Schedulers
import preview.PreviewableImage
import app.util4.AppUtils

@SlideTransition
class GalleryDetailActivity : BaseActivity() {
    /**
     * Set on every onPrepareOptionsMenu and null before then, so a note that loads earlier gets no
     * picker colour.
     */
    private var colorPicker: ColorPickerActionView? = null
    /**
     * Replaced on each note emission and null until the first one, so an early back-press skips
     * saving.
     */
    private var colorEditor: NoteEditor? = null
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be reached from the main thread,
     * as the lifecycle callbacks and observers here are.
     */
    internal val galleryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, GalleryViewModel::class)
    }
    private val noteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteStateViewModel::class)
    }
    /**
     * Shared with GalleryMenuListener's save action; permission results reach it through
     * onRequestPermissionsResult.
     */
    internal val permissionHelper = lazy { PermissionHelper(this) }
    private val statusBarHeight = lazy {
        com.google.firebase.a_2.ʼ(this, "status_bar_height")
    }

    // Pending description edits are saved first; without an editor the default back behaviour runs.
    override fun onBackPressed() {
        colorEditor?.saveIfChanged(this)?.subscribeOn(Schedulers.io())?.subscribeCompletable {
            // The completion can arrive on an io thread, so the default back handling is posted to
            // the UI thread.
            runOnUiThread { super.onBackPressed() }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_gallery_detail)
        AppUtils.setTransparentStatusBar(this)
        // A missing extra still sends -1L to the view model.
        galleryViewModel.noteIdTrigger.value = intent.getLongExtra("KEY_NOTE_ID", -1L)

        // Push the toolbar below the status bar.
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight.value

        // Each emitted note refreshes the picker and rebuilds the editor through the companion
        // function.
        galleryViewModel.noteLiveData.observe(this) { note -> onColorChanged(this, note) }

        // Every emission replaces all previews, one PreviewableImage per path, in list order.
        galleryViewModel.galleryInfo.observe(this) { findViewById<GalleryView>(R.id.galleryView).previews = it.images.map { path -> PreviewableImage(path, null) } }

        val galleryView = this.findViewById<GalleryView>(R.id.galleryView)
        // The long-pressed position is fixed into the sheet and its GalleryMenuListener when the
        // sheet opens.
        galleryView.onItemLongClickListener = { position, _ ->
            val builder = com.kennyc.bottomsheet.a_2.c_2(this)
            if (com.google.firebase.a_2.ˆ(this)) {
                builder.ʻ()
            }
            val menu = MenuBuilder(this)
            MenuInflater(this).inflate(R.menu.photo_controller, menu)
            builder.ʾ(menu)
            builder.ʼ(position)
            builder.ʽ(GalleryMenuListener(this, position))
            builder.ˈ()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.gallery_detail_activity_toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        this.colorPicker = menu?.findItem(R.id.action_search_image_color)?.actionView as? ColorPickerActionView
        // A pick made before any note has loaded is dropped. Otherwise the priority is saved for
        // the current note.
        this.colorPicker?.onColorPickedListener = { color ->
            galleryViewModel.noteLiveData.value?.let { note ->
                noteViewModel.setPriority(note, color).subscribeOn(Schedulers.io())
                    .compose(ActivityRetryTransformerAlt(this))
                    .showErrorDialog(this)
                    .doOnError(ColorPickerUpdater(this, note))
                    .subscribeCompletable {}
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no loaded note, every item returns false, including items super would otherwise
        // handle.
        val note = galleryViewModel.noteLiveData.value ?: return false
        when (item.itemId) {
            R.id.menu_gallery_detail_action_add_photos -> {
                // Multiple-choice image picker with camera enabled; the picked result goes to
                // handleSelectedImages.
                Album.image(this).multipleChoice().apply {
                    camera(true)
                    widget(Widget.newDarkBuilder(this@GalleryDetailActivity).apply {
                        statusBarColor(
                            com.google.firebase.a_2.ʻ(
                                R.attr.colorPrimaryDark,
                                this@GalleryDetailActivity
                            )
                        )
                        toolBarColor(com.google.firebase.a_2.ˉ(2131099738))
                        title(2131886142)
                    }.build())
                    onResult { result -> handleSelectedImages(this@GalleryDetailActivity, result) }
                    onCancel(EmptyStringConsumer.INSTANCE)
                    start()
                }
                return true
            }
            R.id.action_delete -> {
                // Deletion archives the note; the toast and finish wait for completion and run on
                // the UI thread.
                noteViewModel.archiveNote(note)
                    .subscribeOn(Schedulers.io())
                    .subscribeCompletable {
                        runOnUiThread {
                            MessageHelper.showToast("已删除")
                            finish()
                        }
                    }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requestCode and permissions are passed on; grantResults is not.
        permissionHelper.value.onRequestPermissionsResult(requestCode, permissions)
    }

    /** Views of this screen, for the shared observers (app.gallery.ViewUpdateObserver). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    companion object {
        /**
         * A loaded note: the picker shows its colour, and a new editor replaces the previous one,
         * so back-press saves against the latest note. Also app.gallery.ActionObserver's kind 0.
         */
        @JvmStatic
        fun onColorChanged(activity: GalleryDetailActivity, note: app.model2.Note) {
            activity.colorPicker?.selectedColor = note.color
            // The editor binds the note to descriptionEditText and is what onBackPressed saves.
            activity.colorEditor = NoteEditor(activity.galleryViewModel, note, activity.findViewById(R.id.descriptionEditText))
        }

        /** Passed along by the picker's cancel callback; nothing reads it. */
        const val INITIAL_VALUE = 0

        /** The menu's colour picker, for ColorPickerUpdater. */
        @JvmStatic
        fun getColorPickerActionView(activity: GalleryDetailActivity): ColorPickerActionView? = activity.colorPicker

        // Photo import goes through the same retry transformer and error dialog as other
        // view-model writes; success does nothing more.
        fun handleSelectedImages(activity: GalleryDetailActivity, result: ArrayList<*>) {
            activity.galleryViewModel.importPhotos(result)
                .compose(ActivityRetryTransformerAlt(activity))
                .showErrorDialog(activity)
                .subscribeCompletable {}
        }
    }
}
