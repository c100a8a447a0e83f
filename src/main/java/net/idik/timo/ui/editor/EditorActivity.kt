package net.idik.timo.ui.editor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.g1_2
import androidx.fragment.app.FragmentActivity

import app.base.BaseActivity
import app.base.SlideTransition

import com.google.android.material.appbar.AppBarLayout
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget


import editor.draft.DraftAutoSaver


import java.util.Objects

import app.editor2.requestFocusDebounced

import app.editor.setup.setupEditorRenderer

import app.model2.Note
import app.model2.Topic

import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView
import net.idik.timo.ui.editor.assistant.EditorInputView
import net.idik.timo.ui.editor.assistant.InputPanel
import net.idik.timo.ui.editor.editor.AppbarBottomDetectorBehavior
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.editor.EditorContainer
import net.idik.timo.ui.editor.editor.EditorScrollView
import net.idik.timo.ui.editor.typemore.account.AccountEditorActivity
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity
import net.idik.timo.ui.editor.typemore.link.LinkEditorActivity
import net.idik.timo.ui.share.outs.ShareoutActivity
import net.idik.timo.ui.widget.AnimatedToolbarHelper

import notes.ColorPickedAction
import app.ui.callbacks.EditorCallbacks
import app.ui.callbacks.EditorUiObserver
import app.ui.callbacks.EmptyStringConsumer
import app.ui.callbacks.MarkdownImageMapper
import app.ui.callbacks.NoteEditViewModel
import app.ui.callbacks.NoteStateViewModel
import app.ui.callbacks.UiUpdateObserver

import textundo.UndoRedoHistory
import textwatch.ChainedWatcher

import prefs.Preferences

import app.util4.AppUtils

import app.feedback.showSnackbarWithAction
import app.feedback.showToast
import tips.showOnceTip
import prefs.Clipboard

import app.util.ActivityRetryTransformerAlt
import app.util.ActivityRetrySingleTransformerAlt
import app.util.bindSingle
import app.util.bindCompletable
import app.util.subscribeCompletable
import app.util.subscribeSingle
import app.util.toSingleOnMain
import io.reactivex.android.schedulers.AndroidSchedulers

// Panel states: editing finished, keyboard shown, input panel shown in place of the keyboard.
private const val STATE_HIDDEN = 0
private const val STATE_KEYBOARD_SHOWING = 1
private const val STATE_PANEL_ON_KEYBOARD_SHOWING = 2

/**
 * Hosts the text note editor. The insets listener drives SoftKeyboardController, which moves
 * between hidden, keyboard and panel states and toggles edit mode, the toolbar and the assistant
 * bar. The renderer callback feeds each draft to the auto-saver and the info labels. Back first
 * closes the panel, then waits for the saver before leaving.
 */
@SlideTransition
class EditorActivity : BaseActivity(), EditorInputView.ActionHandler {

    /**
     * Cache behind findCachedView, keyed by view id. An id is stored only after findViewById finds
     * a view, so a miss is looked up again on the next call.
     */
    val viewGroupById: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Source of the note being edited: createOrUpdateNote loads it, noteLiveData feeds the menu
     * actions and the color picker, and emptyNoteFlag decides whether a tap focuses the editor or
     * shows the tip.
     */
    private val noteViewModel: NoteEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteEditViewModel::class)
    }

    /**
     * Runs the note-level actions started from the menu: setting the priority color and moving the
     * note to trash.
     */
    private val actionViewModel: NoteStateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteStateViewModel::class)
    }

    /**
     * Built on first use from the view model, the editor view and a time updater. viewCallback
     * hands every rendered draft to setNote, onCreate calls scheduleSave once the note is loaded,
     * and onBackPressed waits on finish before leaving. The first access must come after
     * setContentView, because the cast to Editor fails if the view is not found.
     */
    private val editorController by lazy {
        DraftAutoSaver(noteViewModel, findCachedView(R.id.editor) as Editor, AutoSaveTimeUpdater(this))
    }

    /**
     * The toolbar is shown when the panel state becomes hidden and hidden while the keyboard is
     * up. Its state is also written to the instance-state bundle.
     */
    private val animatedToolbarHelper: AnimatedToolbarHelper<Toolbar> by lazy {
        AnimatedToolbarHelper.create(findCachedView(R.id.toolbar) as Toolbar)
    }

    /**
     * Created on first access. Its init installs the assistant's panel toggle listener, so that
     * listener exists only once an inset callback, a back press or onDestroy has touched this
     * property.
     */
    private val keyboardController by lazy { SoftKeyboardController() }

    /**
     * Status bar height in pixels. It is used as the toolbar's top margin, as the scroll view's
     * offset slop and as the offset limit in the app bar bottom listener.
     */
    private val statusBarHeight: Int by lazy {
        com.google.firebase.a_2.ʼ(this, "status_bar_height")
    }

    /**
     * actionBarSize from the theme, converted to pixels for this display, or 0 when the attribute
     * does not resolve. onKeyboardVisibilityChanged subtracts it from the app bar's bottom edge.
     */
    private val actionBarHeight: Int by lazy {
        val themeTypedValue = TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, themeTypedValue, true)) {
            TypedValue.complexToDimensionPixelSize(themeTypedValue.data, resources.displayMetrics)
        } else {
            0
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleKeyboardInsets(view: View, insets: WindowInsetsCompat) {
        val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        // The IME inset is measured from the window bottom, so it includes the navigation bar.
        // Subtracting that gives the keyboard's own height: IME bottom 900 and nav bar 120 give
        // 780.
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        keyboardController.onKeyboardVisibilityChanged(
            keyboardVisible, imeBottom - navigationBarBottom, navigationBarBottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            (findCachedView(R.id.focusLayout) as LinearLayout).run { isFocusable = true; isFocusableInTouchMode = true }
        }

        AppUtils.setTransparentStatusBar(this)

        // Every inset dispatch on the decor view reaches the keyboard controller. The insets are
        // returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            handleKeyboardInsets(view, insets)
            insets
        }

        findCachedView(R.id.toolbar).let {
            // Pushes the toolbar below the status bar, which was made transparent just above. If
            // the layout params are not margin params, nothing changes.
            val appBarLayout = (it as Toolbar).layoutParams as? ViewGroup.MarginLayoutParams
            appBarLayout?.topMargin = statusBarHeight
        }

        findCachedView(R.id.assistant).let {
            (it as EditorInputView).let { assistant ->
                assistant.targetEditor = findCachedView(R.id.editor) as Editor
                // Registers this activity as the assistant's ActionHandler, so the assistant's
                // action calls execute() below.
                assistant.actionHandler = this
            }
        }

        findCachedView(R.id.editor).let {
            it as Editor

            findCachedView(R.id.appbarBottomDetector).let {
                // Throws if appbarBottomDetector is missing. The listener gets the app bar's
                // bottom offset. In edit mode, with the offset at most the status bar height, the
                // assistant's bottom margin follows it, and the info layout's top margin takes up
                // the rest of the status bar height.
                val params = it!!.layoutParams
                ((params as? CoordinatorLayout.LayoutParams)?.behavior as? AppbarBottomDetectorBehavior)
                    ?.bottomListener = { offset: Int ->
                        if ((findCachedView(R.id.editor) as Editor).isEditMode && offset <= statusBarHeight) {
                            ((findCachedView(R.id.assistant) as EditorInputView).layoutParams
                                    as? ViewGroup.MarginLayoutParams)?.bottomMargin = offset
                            (findCachedView(R.id.assistant) as EditorInputView).requestLayout()
                        }

                        ((findCachedView(R.id.infoLayout) as LinearLayout).layoutParams
                                as? ViewGroup.MarginLayoutParams)?.let { params ->
                            val margin = statusBarHeight - offset
                            // Clamped at zero: with a status bar of 72, offset 30 gives 42, and
                            // offset 100 gives 0 rather than -28.
                            params.topMargin = if (margin > 0) margin else 0
                        }
                        (findCachedView(R.id.infoLayout) as LinearLayout).requestLayout()
                    }
            }

            // Chains the renderer's watcher and the undo history watcher on the editor, so each
            // edit is both rendered and recorded for undo. viewCallback runs per draft and updates
            // the character count, the auto-saver and the type label.
            ChainedWatcher.Binder.bind(
                setupEditorRenderer(
                    this, it,
                    editableDraftMount = findCachedView(R.id.editorWrapper) as EditorContainer,
                    viewCallback = { draft ->
                        (findCachedView(R.id.wordsCount) as TextView).apply {
                            text = "${draft.charsCount}字"
                        }

                        editorController.setNote(draft)

                        (findCachedView(R.id.typeTextView) as TextView).run {
                            // Only types 4 and 5 get a label; every other type clears it.
                            text = when (draft.type) {
                                4 -> "文章"
                                5 -> "清单"
                                else -> ""
                            }
                        }
                    },
                ),
                it,
                UndoRedoHistory.HistoryWatcher((findCachedView(R.id.assistant) as EditorInputView).editorHistorian)
            )
            // Applies the stored text size preference in sp units.
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, Preferences.editorTextSize.get().toFloat())
            it.setOnClickListener { showEditModeHint() }
            // Entering edit mode sets emptyNoteFlag to true and fades the info layout in; leaving
            // fades it out.
            it.onEditModeChangedListeners.addListener {
                if (it) {
                    noteViewModel.emptyNoteFlag.value = true
                    (findCachedView(R.id.infoLayout) as LinearLayout).animate().alpha(1F).start()
                } else {
                    (findCachedView(R.id.infoLayout) as LinearLayout).animate().alpha(0F).start()
                }
            }

            // The editor and the slop are set before setup(), so setup sees both.
            findCachedView(R.id.scrollView).let {
                it as EditorScrollView

                it.editor = findCachedView(R.id.editor) as Editor
                it.offsetSlop = statusBarHeight

                it.setup()
            }

            // Each missing extra defaults to -1. The emission is observed on the main thread
            // because its callback touches views.
            noteViewModel.createOrUpdateNote(
                intent.getLongExtra("KEY_NOTE_ID", -1L),
                intent.getLongExtra("KEY_TOPIC_ID", -1L),
                0
            ).bindSingle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle { note ->
                if (note.id == 0L) {
                    (findCachedView(R.id.updateAt) as TextView).text = ""

                    // An id of 0 is a note not yet saved. It takes optional preset text from the
                    // intent and focuses the editor after 200 ms. A stored note gets its content
                    // and a relative update time instead.
                    intent.getStringExtra("KEY_PRESET_CONTENT")?.let {
                        (findCachedView(R.id.editor) as Editor).setText(it)
                    }
                    (findCachedView(R.id.editor) as Editor).requestFocusDebounced(200L)
                } else {
                    (findCachedView(R.id.editor) as Editor).setText(note.content)
                    (findCachedView(R.id.updateAt) as TextView).text =
                        "更新于: ${app.util.formatRelativeTime(note.state.updatedAt)}"
                }

                (findCachedView(R.id.assistant) as EditorInputView).editorHistorian.clear()
                // The history is cleared first so the loaded text cannot be undone, then the first
                // save is scheduled.
                editorController.scheduleSave()
            }
        }

        noteViewModel.emptyNoteFlag
            .observe(this, UiUpdateObserver(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor, menu)
        // Inflates the editor menu, whose action_menu item carries the color picker used in
        // onPrepareOptionsMenu.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItem = menu?.findItem(R.id.action_menu)
        // The picker exists only if the action view is a ColorPickerActionView; otherwise no
        // listener is set and the observer gets null.
        val param = menuItem?.actionView as? ColorPickerActionView
        if (param != null) {
            // A picked color sets the current note's priority on the IO scheduler with a retry
            // transformer. ColorPickedAction, given the picker and the note, handles errors. With
            // no note loaded, the pick does nothing.
            param.onColorPickedListener = { color ->
                noteViewModel.noteLiveData.value?.let { note ->
                    actionViewModel.setPriority(note, color).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(ActivityRetryTransformerAlt(this@EditorActivity))
                        .bindCompletable(this@EditorActivity)
                        .doOnError(ColorPickedAction(param, note))
                        .subscribeCompletable {}
                }
            }
        }
        // Feeds note updates to the menu observer together with the picker.
        noteViewModel.noteLiveData.observe(this, EditorUiObserver(param, 0))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Three-state machine over the soft keyboard and the assistant's input panel. All changes go
     * through applyPanelState, which ignores a move to the current state.
     */
    private inner class SoftKeyboardController {
        private var panelState = STATE_HIDDEN

        init {
            obtainStyledAttributes(
                TypedValue().resourceId,
                intArrayOf(android.R.attr.windowBackground, R.attr.colorPrimaryDark)
            ).apply {
                getColor(0, Color.BLACK)
                getColor(1, Color.BLACK)
                recycle()
            }

            (findCachedView(R.id.assistant) as EditorInputView)
                .onTogglePanelListener = object : EditorInputView.OnTogglePanelListener {
                    // Showing the panel works only while the keyboard is showing. Hiding it works
                    // only from the panel state: it returns to the keyboard state and refocuses
                    // the editor. Other toggles are ignored.
                    override fun onPanelToggled(show: Boolean) {
                        if (show) {
                            if (panelState == STATE_KEYBOARD_SHOWING) {
                                applyPanelState(STATE_PANEL_ON_KEYBOARD_SHOWING)
                            }
                        } else if (panelState == STATE_PANEL_ON_KEYBOARD_SHOWING) {
                            applyPanelState(STATE_KEYBOARD_SHOWING)
                            (findCachedView(R.id.editor) as Editor)
                                .requestFocusDebounced()
                        }
                    }
                }
        }

        /**
         * Returns true when back closed the panel, so onBackPressed stops there and the editor
         * stays open.
         */
        fun dismissPanelIfShown(): Boolean {
            if (panelState == STATE_PANEL_ON_KEYBOARD_SHOWING) {
                applyPanelState(STATE_HIDDEN)
                return true
            }
            return false
        }

        fun onKeyboardVisibilityChanged(
            keyboardVisible: Boolean,
            keyboardHeight: Int,
            navigationBarHeight: Int
        ) {
            // When the keyboard appears, the assistant is raised by the amount the app bar extends
            // past a standard action bar, for example bottom 240 minus 168 gives 72. The keyboard
            // and nav bar heights go to the assistant as a two-element array. A hidden keyboard
            // ends editing only from the keyboard state, so the keyboard closing for the panel
            // does not leave edit mode.
            if (keyboardVisible) {
                val actionBar: AppBarLayout = findCachedView(R.id.appbar) as AppBarLayout
                val editorInputView = findCachedView(R.id.assistant) as EditorInputView
                var delta = actionBar.bottom - actionBarHeight

                if (delta > 0) {
                    (editorInputView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                        delta
                }

                (findCachedView(R.id.assistant) as EditorInputView).keyboardMetrics = (
                    intArrayOf(
                        keyboardHeight,
                        navigationBarHeight
                    )
                )

                applyPanelState(STATE_KEYBOARD_SHOWING)
            } else if (panelState == STATE_KEYBOARD_SHOWING) {
                applyPanelState(STATE_HIDDEN)
            }
        }

        private fun applyPanelState(newState: Int) {
            // The early return keeps repeated inset callbacks from re-running the toolbar
            // animations and view changes.
            if (panelState == newState) {
                return
            }

            panelState = newState
            when (newState) {
                // Ends editing: toolbar back, edit mode off, assistant removed from layout, panel
                // kept invisible.
                STATE_HIDDEN -> {
                    animatedToolbarHelper.show()
                    (findCachedView(R.id.editor) as Editor).isEditMode = false
                    (findCachedView(R.id.assistant) as EditorInputView).apply {
                        visibility = View.GONE
                        findViewById<InputPanel>(R.id.panel).visibility = View.INVISIBLE
                    }
                }

                // Editing with the keyboard: toolbar hidden, focus may raise the keyboard again,
                // edit mode on, assistant shown with its panel still invisible.
                STATE_KEYBOARD_SHOWING -> {
                    animatedToolbarHelper.hide()
                    (findCachedView(R.id.editor) as Editor).showSoftInputOnFocus = true
                    (findCachedView(R.id.editor) as Editor).isEditMode = true
                    (findCachedView(R.id.assistant) as EditorInputView).apply {
                        visibility = View.VISIBLE
                        findViewById<InputPanel>(R.id.panel).visibility = View.INVISIBLE
                    }
                }

                STATE_PANEL_ON_KEYBOARD_SHOWING -> {
                    // Hides the keyboard so the panel can take its place. currentFocus!! throws
                    // when nothing has focus, and the catch swallows that. Turning off
                    // showSoftInputOnFocus keeps the focused editor from bringing the keyboard
                    // back while in this state.
                    try {
                        (this@EditorActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(
                                this@EditorActivity.currentFocus!!.windowToken,
                                0
                            )
                    } catch (_: Exception) {
                        // ignore
                    }
                    (findCachedView(R.id.editor) as Editor).showSoftInputOnFocus = false
                }
            }
        }
    }

    override fun onDestroy() {
        Objects.requireNonNull(keyboardController)
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        animatedToolbarHelper.saveState(AnimatedToolbarHelper.SavedState(savedInstanceState))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The toolbar helper writes into outState before super saves the rest.
        animatedToolbarHelper.saveState(AnimatedToolbarHelper.SavedState(outState))
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // With no panel to close, back waits for the auto-saver's finish to complete on the main
        // thread before doing the normal back.
        if (!keyboardController.dismissPanelIfShown()) {
            editorController.finish(this@EditorActivity).observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    super.onBackPressed()
                }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false with no loaded note, so no item is handled then.
        val note = noteViewModel.noteLiveData.value ?: return false
        when (item.itemId) {
            // Moves the note to trash on IO, then shows a toast and closes the editor on the main
            // thread.
            R.id.action_delete -> actionViewModel.moveToTrash(note).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    "已删除".showToast()
                    this@EditorActivity.finish()
                }

            // Copies the note content and then shows a snackbar with the success text.
            R.id.action_copy -> Clipboard.copy(note.content).bindCompletable(this@EditorActivity).observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    getString(R.string.copy_tips_success).showSnackbarWithAction(this@EditorActivity, "确定", null)
                }

            // Opens the share screen with the note id under key_note_id.
            R.id.action_share -> startActivity(
                g1_2.ʿ(this, ShareoutActivity::class.java, arrayOf<Pair<String, Any?>>("key_note_id" to note.id))
            )

            else -> return super.onOptionsItemSelected(item)
        }

        // Only the three items above reach this; the rest return what super returns.
        return true
    }

    /**
     * Same as findCachedView.
     */
    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /**
     * Returns the cached view or looks it up once. A null result is not cached, so views not yet
     * in the hierarchy can be found later.
     */
    fun findCachedView(id: Int): View? {
        var view = viewGroupById[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewGroupById[id] = view
            }
        }
        return view
    }

    // Pick an image and insert it into the note.
    override fun execute() {
        // Single-choice image picker with the camera allowed and a dark-themed widget. The chosen
        // file goes to loadSelectedNote.
        val request = Album.image(this).singleChoice()
        request.camera(true)
        val uiConfig = Widget.newDarkBuilder(this)
        uiConfig.statusBarColor(com.google.firebase.a_2.ʻ(R.attr.colorPrimaryDark, this))
        uiConfig.toolBarColor(com.google.firebase.a_2.ˉ(R.color.colorPrimaryDark))
        uiConfig.title(R.string.statusBarDarkMode)
        request.widget(uiConfig.build())
        request.onResult { result -> loadSelectedNote(result) }
        request.onCancel(EmptyStringConsumer.INSTANCE)
        request.start()
    }

    private fun loadSelectedNote(result: ArrayList<AlbumFile>) {
        // Reads only result[0], so it assumes the picker returned at least one file, as single
        // choice does. The file's summary is mapped to markdown and wrapped in a retry
        // transformer.
        val mapped = noteViewModel.loadNoteSummary(result[0]).toSingleOnMain()
            .map(MarkdownImageMapper.INSTANCE)
            .compose(ActivityRetrySingleTransformerAlt(this))
        // EditorCallbacks(this, 5) runs on subscription. The markdown is then passed as a string
        // to EditorTextUpdater on the main thread.
        mapped.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(EditorCallbacks(this, 5))
            .subscribeSingle { markdown -> EditorTextUpdater(this@EditorActivity).invoke(markdown.toString()) }
    }

    /**
     * Acts only outside edit mode. When emptyNoteFlag is true, the tap focuses the editor
     * directly; otherwise the edit-mode tip is shown once.
     */
    fun showEditModeHint() {
        if (!(findCachedView(R.id.editor) as Editor).isEditMode) {
            if (noteViewModel.emptyNoteFlag.value == true) {
                (findCachedView(R.id.editor) as Editor).requestFocusDebounced()
            } else {
                showOnceTip(this, Preferences.editModeTip, "双击即可进入编辑模式。", null)
            }
        }
    }

    companion object {
        /** The inset callback, for app.ui.callbacks.EditorCallbacks. */
        @JvmStatic
        fun handleKeyboardInsets(activity: EditorActivity, view: View, insets: WindowInsetsCompat) =
            activity.handleKeyboardInsets(view, insets)

        /** The tap on the editor, for app.ui.callbacks.ClickRouter (kind 0). */
        @JvmStatic
        fun showEditModeHint(activity: EditorActivity) = activity.showEditModeHint()
    }

    /**
     * Builds the intent that opens a note. Note types 1, 2 and 3 go to their own activities, and
     * any other type opens this editor. Each intent carries the id under KEY_NOTE_ID, the key
     * onCreate reads.
     */
    object IntentFactory {

        fun createIntent(context: Context, note: Note): Intent {
            return when (note.type) {
                1 -> g1_2.ʿ(
                    context, AccountEditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_NOTE_ID" to note.id)
                )

                2 -> g1_2.ʿ(
                    context, LinkEditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_NOTE_ID" to note.id)
                )

                3 -> g1_2.ʿ(
                    context, GalleryDetailActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_NOTE_ID" to note.id)
                )

                else -> g1_2.ʿ(
                    context, EditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_NOTE_ID" to note.id)
                )
            }
        }

        /**
         * Same routing as createIntent, but chosen by defaultType and carrying the topic id under
         * KEY_TOPIC_ID. In this editor that creates a note inside the topic, since no note id is
         * passed.
         */
        fun createTopicIntent(context: FragmentActivity, topic: Topic, defaultType: Int): Intent {
            return when (defaultType) {
                1 -> g1_2.ʿ(
                    context, AccountEditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_TOPIC_ID" to topic.id)
                )

                2 -> g1_2.ʿ(
                    context, LinkEditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_TOPIC_ID" to topic.id)
                )

                3 -> g1_2.ʿ(
                    context, GalleryDetailActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_TOPIC_ID" to topic.id)
                )

                else -> g1_2.ʿ(
                    context, EditorActivity::class.java,
                    arrayOf<Pair<String, Any?>>("KEY_TOPIC_ID" to topic.id)
                )
            }
        }
    }
}
