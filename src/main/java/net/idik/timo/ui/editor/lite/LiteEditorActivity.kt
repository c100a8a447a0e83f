/*
 * A lightweight note editor screen. onCreate loads or creates the note named by the intent extras,
 * puts its content in the Editor, and wires markdown styling, a character counter, a shortcut
 * input bar and a draft auto-saver. Work is split between two view models: noteViewModel loads and
 * holds the current note, and actionViewModel archives it or changes its priority from the options
 * menu. Menu handlers read the current note through noteViewModel.prepare() and skip their action
 * when there is none. A back press waits for the auto-saver to finish before leaving, and the
 * keyboard popup is attached in onResume and detached in onPause.
 */
package net.idik.timo.ui.editor.lite

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import app.common.ClipboardUtils
import remoteconfig.RemoteConfigHolder
import app.editor2.FocusDebouncer
import app.editor2.KeyboardPopup
import app.feedback.MessageHelper
import app.markdown2.MarkdownTextWatcher
import app.model2.Note
import app.storage.MultiCallback
import app.ui.binding.DispatchingObserver
import app.ui.binding.ImageMarkdownMapper
import app.ui.binding.NonNullStringConsumer
import app.ui.callbacks.EditorCallbacks
import app.ui.callbacks.NoteEditViewModel
import app.ui.callbacks.NoteStateViewModel
import app.util.ActivityRetrySingleTransformerAlt
import app.util.DateUtils
import app.util.RxLifecycleUtils
import editor.draft.DraftAutoSaver
import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.lite.inputbar.EditorInputView
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut
import net.idik.timo.ui.share.outs.ShareoutActivity
import net.idik.timo.ui.widget.AnimatedToolbarHelper
import net.idik.timo.ui.widget.fastscrollview.FastScrollScrollView
import net.idik.timo.ui.widget.fastscrollview.FastScroller
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableObserveOn

@SlideTransition
class LiteEditorActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE creates this once on first access without locking, so it must only
     * be touched from the main thread, which includes onPickResult.
     */
    private val noteViewModel: NoteEditViewModel by lazy(LazyThreadSafetyMode.NONE, NoteViewModelProvider(this))

    private val actionViewModel: NoteStateViewModel by lazy(LazyThreadSafetyMode.NONE, ActionViewModelProvider(this))

    /**
     * The lookup runs inside lazy, so the first access must come after setContentView in onCreate
     * or the toolbar will not be found.
     */
    internal val animatedToolbarHelper by lazy {
        AnimatedToolbarHelper.create(findViewById<Toolbar>(R.id.toolbar)).apply { setDuration(600) }
    }

    /**
     * editorCallback is declared below, but because it is also lazy it is built here on first use,
     * whatever the declaration order.
     */
    private val inputHelper by lazy { KeyboardPopup(this).also { it.addListener(editorCallback) } }

    private val editorCallback by lazy { KeyboardHeightListener(this) }

    /**
     * Set in onCreate and cleared once its finish completes on back press. A non-null value means
     * a final save is still owed.
     */
    private var autoSaver: DraftAutoSaver? = null


    override fun onBackPressed() {
        autoSaver?.let { saver ->
            RxLifecycleUtils.performComplete(CompletableObserveOn(saver.finish(this), AndroidSchedulers.mainThread())) {
                // Clearing the saver before calling super means a later back press goes straight
                // to super instead of finishing the saver a second time.
                autoSaver = null
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first, because every findViewById below, and the lazy toolbar helper,
        // depend on this layout.
        setContentView(R.layout.app_edit3_activity)

        val scrollView: FastScrollScrollView = findViewById(R.id.scrollView)
        scrollView.setNewFastScrollDelegate(
                FastScroller.Builder(scrollView).run {
                    enableScaleThumb()
                    setThumbColor(com.google.firebase.a_2.ʻ(com.yalantis.ucrop.R.attr.colorAccent, this@LiteEditorActivity))
                    build()
                }
        )

        val textSizeSetting = RemoteConfigHolder.legacyFlag
        // The remote flag must hold a numeric value. It is converted to a float and applied in sp.
        findViewById<Editor>(R.id.editor).setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSizeSetting.get() as Number).toFloat())

        // Grab the view

        val editor: Editor = findViewById(R.id.editor)
        val editorWrapper = findViewById<FrameLayout>(R.id.editorWrapper)

        // Install the markdown styles
        MarkdownTextWatcher(editor).also { m ->
            editor.addTextChangedListener(m)
            // The same text is set again while dimmed is true, so the new watcher styles the
            // existing content. This runs before the counter listener is set, so the counter does
            // not react to it.
            m.setDimmed(true)
            editor.setText(editor.text)
            m.setListener {
                // A null text counts as 0. The length counts characters, so "ab 你" gives 4.
                val count = it?.length ?: 0
                findViewById<TextView>(R.id.wordsCount).text = "字符数: $count"
            }
            // This restores dimming to match the editor's current mode after the forced restyle
            // above.
            m.setDimmed(editor.isEditMode)

            // Later edit-mode changes reach the watcher through this forwarder.
            editor.onEditModeChangedListeners.add(EditModeForwarder(m))
        }

        // Scroll up to top of your note automatically
        findViewById<FastScrollScrollView>(R.id.scrollView).smoothScrollTo(0, 0)

        // Attach the auto saver to the editor.
        autoSaver = DraftAutoSaver(noteViewModel, editor) { time: Long ->
            findViewById<TextView>(R.id.updateAt).text = "自动保存于: " + DateFormat.getTimeInstance().format(Date(time))
        }

        // The input bar acts on this editor. Its click handler returns true only for shortcut id
        // 6, which it handles here, and false for every other id.
        val editorInputView: EditorInputView = findViewById(R.id.editorInputView)
        editorInputView.setTargetEditor(editor)
        editorInputView.setOnShortcutClicked { shortcut: Shortcut ->
            if (shortcut.shortcutId == 6) {
                // Open the picker; the picked result is handled by onPickResult
                val picker = z9.a_2(this).ʼ()
                picker.ʻ()
                picker.ʼ()
                val widget = aa.a_2.י(this)
                widget.ـ(com.google.firebase.a_2.ʻ(com.yalantis.ucrop.R.attr.colorPrimaryDark, this))
                widget.ᐧ(com.google.firebase.a_2.ˉ(2131099738))
                widget.ٴ(R.string.app_timestamp)
                picker.ʿ(widget.ˎ())
                picker.ʾ(EditorCallbacks(this, 1))
                picker.ʽ(NonNullStringConsumer.ZERO)
                picker.ˆ()
                true
            } else {
                false
            }
        }

        // Obtain note instance
        val noteSingle = RxLifecycleUtils.bindToLifecycle(
                noteViewModel.createOrUpdateNote(
                        intent.getLongExtra("KEY_NOTE_ID", -1L),
                        intent.getLongExtra("KEY_TOPIC_ID", -1L),
                        initialValue
                ),
                this
        )
        RxLifecycleUtils.performSuccess(gb.r_2(noteSingle, AndroidSchedulers.mainThread())) { note: Note ->

            // Step - 2
            // set text to your editor
            editor.setText(note.content)
            // These run after setText, so the saver and the input history both start from the
            // loaded content.
            autoSaver?.scheduleSave()
            editorInputView.updateEditorHistorian()

            // Step - 3.
            // update the UI
            if (note.id == 0L) {
                findViewById<TextView>(R.id.updateAt).text = ""
                FocusDebouncer.requestFocusDebounced(editor, 200L)
            } else {
                val date = note.state.date
                findViewById<TextView>(R.id.updateAt).text = "更新于: " + (date?.let { DateUtils.formatRelativeTime(it) } ?: "")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // No note loaded yet
        val note = noteViewModel.prepare().ʿ() as Note? ?: return false

        // Each handled item returns true. Any other item goes to the superclass.
        return when (item.itemId) {
            R.id.action_delete -> {
                // Archiving is observed on the main thread. Only after it completes does the toast
                // show and the activity finish.
                RxLifecycleUtils.performComplete(CompletableObserveOn(actionViewModel.archiveNote(note), AndroidSchedulers.mainThread())) {
                    MessageHelper.showToast("已删除")
                    finish()
                }
                true
            }
            R.id.action_debug -> {
                // Unlike the archive call, the copy is bound to the activity lifecycle before it
                // is observed.
                val copied = RxLifecycleUtils.bindCompletableToLifecycle(ClipboardUtils.copy(note.content), this)
                RxLifecycleUtils.performComplete(CompletableObserveOn(copied, AndroidSchedulers.mainThread())) {
                    MessageHelper.showSnackbarWithAction(getString(R.string.copy_tips_success), this, "确定", null)
                }
                true
            }
            R.id.action_share -> {
                // Only the note id is passed to ShareoutActivity, under the key "key_note_id".
                val intent = g1_2.ʿ(this, ShareoutActivity::class.java, arrayOf<Pair<String, Any?>>("key_note_id" to note.id))
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // This detaches before super, mirroring onResume, which attaches after super.
        inputHelper.detach()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        // set priority color menu item
        val view = menu?.findItem(R.id.action_color_picker)?.actionView as? ColorPickerActionView

        // The view is null when the item is missing or its action view is not a
        // ColorPickerActionView. No listener is set then, but the observer below still gets the
        // null view.
        if (view != null) {
            view.setOnColorPickedListener { value ->
                val note = noteViewModel.prepare().ʿ() as Note?
                if (note != null) {
                    // The priority change is started with a null callback, so nothing reacts to
                    // its completion.
                    RxLifecycleUtils.performComplete(actionViewModel.setPriority(note, value), null)
                }
            }
        }

        noteViewModel.prepare().ˈ(this, DispatchingObserver(view, 0))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        inputHelper.attach()
    }


    companion object {
        /**
         * This value is passed as the third argument to createOrUpdateNote.
         */
        private const val initialValue: Int = 0


        @JvmStatic
        fun onPickResult(activity: LiteEditorActivity, result: ArrayList<w9.d_2>) {
            val summary = RxLifecycleUtils.toSingleOnMain(activity.noteViewModel.loadNoteSummary(result[0]))
            val mapped = gb.q_2(summary, ImageMarkdownMapper.INSTANCE)
                    .ʾ(ActivityRetrySingleTransformerAlt(activity))
            val observed = gb.r_2(mapped, AndroidSchedulers.mainThread())
            RxLifecycleUtils.performSuccess(gb.f_2(observed, MultiCallback(activity, 9)), InsertTextAction(activity))
        }
    }
}
