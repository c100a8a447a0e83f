/*
 * Runs the markdown note editor. onCreate wires window insets, the scroll view margin, the input
 * view, an editor assistant and a chain of text watchers to the editor, and then schedules a
 * delayed autosave message. Four coroutines launched at construction observe the view model's
 * state, events, sync and changes. Menu items copy, delete, share or open snapshots, and the color
 * picker and sync status views are looked up again each time the menu is prepared. Saving instance
 * state and stopping both run blocking tasks before the base class continues, and noteId survives
 * recreation under KEY_NOTE_ID.
 */
package net.idik.timo.ui.pages.details.note

import a50.ActivityLazyProvider
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import b20.LazyInitializer
import bx.ActivityMarkdownEditorBinding
import bx.ContentMarkdownEditorBinding
import bz.EditorUiState
import cz.EditorViewModel
import ex.EditorClickListener
import f5.ViewCompatImpl
import go.LazyKt
import kn.LazyMode
import lj.ViewBindingCompanion
import lu.WindowUtils
import net.idik.timo.ui.pages.commons.editor.AppbarBottomDetectorBehavior
import net.idik.timo.ui.pages.commons.editor.action.ColorPickerActionView
import net.idik.timo.ui.pages.commons.editor.action.SyncStatusActionView
import ow.ClickHelper
import p4.CoordinatorParams
import pc.InsetsListener
import r70.ActivityViewBinding
import rx.IdGetter
import s20.RootBindingInflater
import sw.AssistantWatcher
import sw.EditorTextStyler
import sw.HistoryWatcher
import sw.TextChangeHandler
import sw.TextWatcherNode
import sx.HistoryRecorder
import uq.CoroutineScopeKt
import w10.EditorKeyboardListener
import xs.SyncState
import y40.ScrollHelper
import yw.IdResources
import yw.LayoutResources
import yw.MenuResources
import z00.ViewBindingFinder
import zw.BaseActivity
import zx.EditorAssist
import zy.EditorAutosaveRunner
import zy.EditorCallback
import zy.EditorChangeObserver
import zy.EditorCopyAction
import zy.EditorDeleteAction
import zy.EditorEventObserver
import zy.EditorGuardedAction
import zy.EditorListener
import zy.EditorSaveStateTask
import zy.EditorState
import zy.EditorStateObserver
import zy.EditorStopTask
import zy.EditorSyncObserver

@Suppress("TooManyFunctions")
class EditorActivity : BaseActivity(LayoutResources.activity_markdown_editor), IdGetter {
    val content = LazyKt.lazy(LazyMode.SYNCHRONIZED, ActivityLazyProvider(this, 13))
    /**
     * -1 stands for no id. onCreate restores the value from the saved bundle, using the same -1
     * default.
     */
    var noteId = -1L
    val viewModelLazy = LazyKt.lazy(LazyMode.NONE, LazyInitializer(this, EditorCallback(this, 8), 11))
    val viewBinding: ActivityMarkdownEditorBinding by ActivityViewBinding.viewBinding(
        this,
        RootBindingInflater(1, 8)
    )
    val contentViewBinding: ContentMarkdownEditorBinding by ActivityViewBinding.viewBinding(
        this,
        ViewBindingFinder(IdResources.focusLayout, 2)
    )
    /**
     * Each synchronizedLazy below is built on first access. topMarginLazy backs topMarginDimen,
     * and autosaveHandler is first touched at the end of onCreate unless used earlier.
     */
    val autosaveHandler = LazyKt.synchronizedLazy(EditorCallback(this, 6))
    /**
     * Attached while the activity is being constructed, before onCreate runs.
     */
    val scrollHelper = ScrollHelper.attach(this, EditorListener(this, 0))
    val editorHolder = LazyKt.synchronizedLazy(EditorCallback(this, 1))
    val editorState = LazyKt.synchronizedLazy(EditorCallback(this, 2))
    val topMarginLazy = LazyKt.synchronizedLazy(EditorCallback(this, 7))
    val focusController = LazyKt.synchronizedLazy(EditorCallback(this, 0))

    var colorPicker: ColorPickerActionView? = null
    var syncStatus: SyncStatusActionView? = null
    var syncState: SyncState? = null

    init {
        // All four observers start in init, so their lifetime follows lifecycleScope rather than
        // any view.
        CoroutineScopeKt.launch(lifecycleScope, null, null, EditorStateObserver(this, null), 3)
        CoroutineScopeKt.launch(lifecycleScope, null, null, EditorEventObserver(this, null), 3)
        CoroutineScopeKt.launch(lifecycleScope, null, null, EditorSyncObserver(this, null), 3)
        CoroutineScopeKt.launch(lifecycleScope, null, null, EditorChangeObserver(this, null), 3)
    }

    /**
     * The lazy holds an untyped value, so it is read through Number. onCreate uses it for both the
     * scroll view's top margin and the scroll slop.
     */
    val topMarginDimen: Int
        get() = (topMarginLazy.value as Number).toInt()

    val viewModel: EditorViewModel
        get() = viewModelLazy.value as EditorViewModel

    override fun onBackPressed() {
        val state = editorState.value as EditorState
        // In mode 2, back only switches the editor state to mode 0 and the activity stays open.
        // Any other mode runs the default back handling.
        if (state.mode == 2) {
            state.switchMode(0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_markdown_editor)
        // Below API 28 the focus view is made focusable, including in touch mode. On newer
        // versions it keeps whatever the layout defines.
        if (Build.VERSION.SDK_INT < 28) {
            val view = contentViewBinding.focusView
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }
        WindowUtils.setupWindow(this)
        // Only a recreated activity restores noteId. If the key is absent, the value stays -1.
        if (savedInstanceState != null) {
            noteId = savedInstanceState.getLong("KEY_NOTE_ID", -1L)
        }
        ViewCompatImpl.setOnApplyWindowInsetsListener(window.decorView, InsetsListener(23, this))
        (viewBinding.vScrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            // Applied only when the scroll view's layout params carry margins. Otherwise the as?
            // cast yields null and the margin is left as it is.
            topMargin = topMarginDimen
        }
        contentViewBinding.inputView.run {
            setTargetEditor(contentViewBinding.editor)
            setActionHandler(this@EditorActivity)
        }
        val editor = contentViewBinding.editor
        (viewBinding.appBar.layoutParams as? CoordinatorParams)?.run {
            (behavior as? AppbarBottomDetectorBehavior)?.bottomListener = EditorListener(this@EditorActivity, 1)
        }
        val assistant = EditorAssist.create(
            this,
            editor,
            contentViewBinding.keyboard,
            EditorKeyboardListener(6, this),
            56
        )

        val historyRecorder = HistoryRecorder(contentViewBinding.inputView.getEditorHistorian())
        val textChangeHandler = TextChangeHandler(null)
        // Both change bounds are reset to -1 before the handler is attached to the editor.
        textChangeHandler.changeStart = -1
        textChangeHandler.changeEnd = -1
        val assistantWatcher = AssistantWatcher(assistant, textChangeHandler, EditorTextStyler(editor))
        textChangeHandler.next = HistoryWatcher(historyRecorder)
        textChangeHandler.tail = assistantWatcher
        // Point every node of the watcher chain at the last watcher, then append it.
        var node: TextWatcherNode = textChangeHandler
        while (true) {
            val next = node.next ?: break
            next.tail = assistantWatcher
            node = next
        }
        node.next = assistantWatcher
        // The assistant watcher is its own tail, which closes the chain at the end.
        assistantWatcher.tail = assistantWatcher
        // Only the head is registered with the editor. The history and assistant watchers are
        // reached through next.
        editor.addTextChangedListener(textChangeHandler)

        editor.setOnClickListener(EditorClickListener(this, 7, editor))
        // Double clicks on the editor go to a separate callback from single clicks.
        editor.setOnDoubleClickListener(EditorCallback(this, 3))
        contentViewBinding.scrollView.run {
            setEditor(contentViewBinding.editor)
            setOffsetSlop(topMarginDimen)
            // Passes the negated current offsets. For example, a view scrolled to (0, 120) gets
            // resetScroll(0, -120, false).
            resetScroll(0 - scrollX, 0 - scrollY, false)
        }
        contentViewBinding.inputView.getEditorHistorian().run {
            // Cleared after every watcher is attached, so the historian starts setup with empty
            // undo and redo stacks.
            undoStack.clear()
            redoStack.clear()
        }
        (autosaveHandler.value as EditorAutosaveRunner).handler.sendEmptyMessageDelayed(12032, 3000L)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_lite_editor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        editorState.value as EditorState
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdResources.action_copy ->
                CoroutineScopeKt.launch(lifecycleScope, null, null, EditorCopyAction(this, null), 3)
            IdResources.action_snapshots -> {
                val state = viewModel.state.value
                // Snapshots open only when the state is EditorUiState. Otherwise the press is
                // still consumed by the final return true.
                if (state is EditorUiState) {
                    ClickHelper.guard(this, this, false, EditorGuardedAction(this, null, 2))
                }
            }
            IdResources.action_delete ->
                CoroutineScopeKt.launch(lifecycleScope, null, null, EditorDeleteAction(this, null), 3)
            IdResources.action_share -> {
                val state = viewModel.state.value
                // Share follows the same rule as snapshots, but it goes through the guarded action
                // with a different code.
                if (state is EditorUiState) {
                    ClickHelper.guard(this, this, false, EditorGuardedAction(this, null, 3))
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returned for every listed item, even when snapshots or share did nothing because the
        // state was not EditorUiState.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        colorPicker = menu?.findItem(IdResources.action_color_picker)?.actionView as? ColorPickerActionView
        colorPicker?.run {
            setSelectedColor(
                (viewModel.state.value as? EditorUiState)?.draft?.color
            )
            setOnColorPickedListener(EditorListener(this@EditorActivity, 2))
        }
        syncStatus = menu?.findItem(IdResources.action_sync_status)?.actionView as? SyncStatusActionView
        syncStatus?.setOnRetry(EditorCallback(this, 4))
        // Reapplies the cached syncState to the view that was just found.
        syncStatus?.setSyncState(syncState)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // runBlocking holds the calling thread until the task finishes, so anything it writes to
        // outState is in the bundle before super saves it.
        CoroutineScopeKt.runBlocking(EditorSaveStateTask(this, outState, null))
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Blocks until the stop task completes, and only then lets the base onStop run.
        CoroutineScopeKt.runBlocking(EditorStopTask(this, null))
        super.onStop()
    }

    companion object {
        @JvmField
        val bindingCompanion = ViewBindingCompanion(29)
    }
}
