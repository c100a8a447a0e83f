/*
 * Hosts the editing screen for a link. It binds the url and description fields, a color picker and
 * a sync status view in the toolbar menu, and handles copy, delete and snapshot actions. Two
 * coroutines launched at construction observe the view model's state and events for the activity's
 * lifetime. The menu action views are looked up again on each onPrepareOptionsMenu, so colorPicker
 * and syncStatus stay null until the menu is prepared. saveLink builds a new draft from the
 * current field text and picked color, combines it with the loaded state, and passes the result to
 * the view model's saver.
 */
package net.idik.timo.ui.pages.details.link

import a50.ActivityLazyProvider
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import b20.LazyInitializer
import bx.ContentLinkEditorBinding
import cn.ViewModelFactory
import d30.ViewBindingInflater
import go.LazyKt
import kn.LazyMode
import net.idik.timo.ui.pages.commons.editor.action.ColorPickerActionView
import net.idik.timo.ui.pages.commons.editor.action.SyncStatusActionView
import ow.ClickHelper
import r70.ActivityViewBinding
import sp.ColorPickedHandler
import uq.CoroutineScopeKt
import uy.LinkCopyAction
import uy.LinkDeleteAction
import uy.LinkEditorCallback
import uy.LinkEventObserver
import uy.LinkFocusListener
import uy.LinkGuardedAction
import uy.LinkStateObserver
import vy.LinkDraft
import wy.LinkDetailLoadedState
import xs.SyncState
import xy.LinkEditorViewModel
import yw.IdResources
import yw.LayoutResources
import yw.MenuResources
import zw.BaseActivity

class LinkEditorActivity : BaseActivity(LayoutResources.activity_link_editor) {
    val content = LazyKt.lazy(LazyMode.SYNCHRONIZED, ActivityLazyProvider(this, 12))
    val viewModelLazy = LazyKt.lazy(LazyMode.NONE, LazyInitializer(this, LinkEditorCallback(this, 1), 5))
    val viewBinding: ContentLinkEditorBinding by ActivityViewBinding.viewBinding(
        this,
        ViewBindingInflater(IdResources.contentRoot, 22)
    )
    /**
     * Assigned in onPrepareOptionsMenu. It is null until then, or when the menu item has no
     * ColorPickerActionView, and in that case saveLink saves a null color.
     */
    var colorPicker: ColorPickerActionView? = null
    var syncStatus: SyncStatusActionView? = null
    /**
     * Kept apart from syncStatus so that a value set before the menu exists is applied once
     * onPrepareOptionsMenu finds the view.
     */
    var syncState: SyncState? = null

    init {
        // Started in init, so collection is tied to lifecycleScope from construction and is
        // cancelled along with that scope.
        CoroutineScopeKt.launch(lifecycleScope, null, null, LinkStateObserver(this, null), 3)
        CoroutineScopeKt.launch(lifecycleScope, null, null, LinkEventObserver(this, null), 3)
    }

    /**
     * The lazy creates the view model on first access of this property.
     */
    val viewModel: LinkEditorViewModel
        get() = viewModelLazy.value as LinkEditorViewModel

    override fun onBackPressed() {
        // The default back handling is reached only through superBackPressed in the companion, not
        // directly from here.
        ClickHelper.guard(this, this, true, LinkGuardedAction(this, null, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.url.onFocusChangeListener = LinkFocusListener(this, 0)
        viewBinding.description.onFocusChangeListener = LinkFocusListener(this, 1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_editor_link, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        viewBinding.editorHolder.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdResources.action_copy_link ->
                CoroutineScopeKt.launch(lifecycleScope, null, null, LinkCopyAction(this, null), 3)
            IdResources.action_delete ->
                CoroutineScopeKt.launch(lifecycleScope, null, null, LinkDeleteAction(this, null), 3)
            IdResources.action_snapshots -> {
                val state = viewModel.uiState.value
                // Snapshots open only once the detail has loaded. The press is still consumed by
                // the final return true when the state is anything else.
                if (state is LinkDetailLoadedState) {
                    ClickHelper.guard(this, this, false, LinkGuardedAction(this, null, 1))
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        colorPicker = menu?.findItem(IdResources.action_color_picker)?.actionView as? ColorPickerActionView
        colorPicker?.run {
            setSelectedColor((viewModel.uiState.value as? LinkDetailLoadedState)?.draft?.color)
            setOnColorPickedListener(ColorPickedHandler(14, this@LinkEditorActivity))
        }
        syncStatus = menu?.findItem(IdResources.action_sync_status)?.actionView as? SyncStatusActionView
        // The retry callback is attached again each time the menu is prepared, because a new
        // action view may be found.
        syncStatus?.setOnRetry(LinkEditorCallback(this, 0))
        // Reapplies the cached syncState, so the view shows the latest state even if it changed
        // while the menu was absent.
        syncStatus?.setSyncState(syncState)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A companion function cannot call super on an activity instance, so this private wrapper
     * exposes the base back handling to superBackPressed.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        @JvmField
        val factory = ViewModelFactory(26)

        // Runs the default back handling, bypassing the guarded override.
        @JvmStatic
        fun superBackPressed(activity: LinkEditorActivity) {
            activity.superOnBackPressed()
        }

        // Writes the edited url, description and color into the loaded state.
        @JvmStatic
        fun saveLink(activity: LinkEditorActivity) {
            val ui = activity.viewBinding
            val model = activity.viewModel
            val url = ui.url.text.toString()
            val description = ui.description.text.toString()
            // Null when the menu was never prepared or has no picker view.
            val color = activity.colorPicker?.selectedColor
            // Precondition: the state must already be LinkDetailLoadedState, or this cast throws
            // ClassCastException.
            val loaded = model.uiState.value as LinkDetailLoadedState
            // No field on screen edits the drawer id, so it is carried over unchanged from the
            // loaded draft.
            val drawerId = loaded.draft.drawerId
            val draft = LinkDraft(
                url = url,
                description = description,
                color = color,
                drawerId = drawerId
            )
            // withDraft combines the new draft with the loaded state, and the saver receives the
            // result with null as its first argument.
            val uiState = LinkDetailLoadedState.withDraft(loaded, draft)
            model.saver.save(null, uiState)
        }
    }
}
