/*
 * Base for note rows in a RecyclerView: it wraps a subclass's content layout in a shared row
 * layout and binds the parts every note row has. The final onBind stores the note through setNote
 * and lets the subclass fill its content through bindContent. It then sets the done marker, time
 * info, color button and type label. Attach and detach start and stop the time binder and the
 * click subscription that opens the editor. Long clicks on the row or the color button open a
 * bottom-sheet menu built from menuRes, trimmed by the note's state, whose actions go through the
 * injected noteRepository and topicRepository.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.biometric.DataAccessGuard
import app.feedback.AppUtils
import app.feedback.MessageHelper
import app.floating.FloatingNoteManager
import ui.lifecycle.LifecycleViewHolder
import io.reactivex.disposables.CompositeDisposable
import app.model2.Note
import app.util4.CoreUtils
import app.rx.showErrorDialog
import app.rx.subscribeNext
import app.rx.subscribeOnMain
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import androidx.appcompat.view.menu.MenuBuilder
import app.ui.callbacks.NoteStateViewModel
import com.kennyc.bottomsheet.a_2
import com.lzf.easyfloat.EasyFloat
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.share.outs.ShareoutActivity
import net.idik.timo.ui.topic.changer.TopicChangerActivity
import org.koin.core.component.inject
import prefs.Clipboard
import app.rx.observeOnMain
import remoteconfig.RemoteConfigHolder
import ui.clicks.clicks
import java.util.concurrent.TimeUnit

abstract class NoteHolder(
    val activity: BaseActivity,
    inflater: LayoutInflater,
    parentView: ViewGroup,
    contentLayout: Int
) : LifecycleViewHolder(
    inflater.inflate(R.layout.item_note_base, parentView, false).also {
        /**
         * The base row is inflated without attaching, and the content layout is attached into its
         * contentContainer.
         */
        inflater.inflate(contentLayout, it.findViewById<ViewGroup>(R.id.contentContainer), true)
    }
) {
    protected val progressModel: ProgressViewModel by inject()
    abstract fun bindContent(note: Note)
    private var boundNote: Note? = null

    /**
     * Keeps the note being bound; holders that keep their own copy override this and getNote.
     */
    open fun setNote(note: Note) {
        boundNote = note
    }

    open fun getNote(): Note? = boundNote

    // The getter is renamed on the JVM because a property named note would otherwise compile to a
    // getNote() that clashes with the open getNote() function.
    protected val note: Note?
        @JvmName("currentNote") get() = getNote()

    val noteRepository: NoteStateViewModel by inject()
    val dialogHelper: DataAccessGuard by inject()
    val topicRepository: FloatingNoteManager by inject()
    // The lambda reads createdAt from the current note each time it is called, so the time text
    // follows whichever note is bound now; it yields null when there is no note or no state.
    private val timeInfoBinder: RelativeTimeView =
        RelativeTimeView(itemView.findViewById<TextView>(R.id.timeInfoTextView)) {
            note?.run { state?.createdAt }
        }

    @MenuRes
    var menuRes: Int = R.menu.popup_note_item
    // When this returns true for a picked item, the built-in handling for that item is skipped.
    var menuItemFilter: ((MenuItem) -> Boolean)? = null

    // Returns false when no note is bound, so a long click is then not consumed; it returns true
    // once the menu has been built.
    private fun showPopupMenu(): Boolean {
        // 1. 获取笔记数据，先判空
        val currentNote = note ?: return false

        // 2. 构建底部弹窗菜单
        val bottomMenu = a_2.c_2(activity)
        // Only the title's last line is used; for example "Plan\nWeek 3" gives "Week 3", and a
        // title without a newline is used whole.
        currentNote.title?.substringAfterLast('\n')?.let { bottomMenu.ˆ(it) }
        if (com.google.firebase.a_2.ˆ(activity)) {
            bottomMenu.ʻ()
        }

        // 3. 填入选单项
        val menu = MenuBuilder(activity)
        MenuInflater(activity).inflate(menuRes, menu)

        // 列表前两项不显示该选项
        if (adapterPosition < 2) {
            menu.removeItem(R.id.menu_note_reset)
        }

        // 未置顶时隐藏取消置顶
        if (currentNote.state.pinnedAt == null) {
            menu.removeItem(R.id.menu_note_unpin)
        }

        // 按完成状态隐藏对应的选项
        menu.removeItem(
            if (currentNote.state.archivedAt == null) R.id.menu_note_undo else R.id.menu_note_done
        )

        // 根据全局浮窗是否已显示切换菜单文字
        if (menuRes == R.menu.popup_note_item) {
            note?.let { currentNote ->
                val topicItem = menu.findItem(R.id.menu_note_topic)
                // The floating view is looked up by the note id as a string.
                val isPinned = EasyFloat.getAppFloatView(currentNote.id.toString()) != null
                topicItem.title = if (isPinned) "关闭全局浮窗" else "全局浮窗"
            }
        }

        // 将选单项填入底部弹窗
        bottomMenu.ʾ(menu)

        // 4. 处理点击事件
        bottomMenu.ʽ(object : BottomSheetListener {
            // currentNote was captured when the menu was built, so most actions work on that note,
            // while share and topic read note again when tapped.
            override fun onSheetItemSelected(sheet: BottomSheetMenuDialogFragment, item: MenuItem?, extra: Any?) {
                val menuItem = item ?: return

                // menuItemFilter 返回 true 时不再执行默认处理
                if (menuItemFilter?.invoke(menuItem) == true) {
                    return
                }

                // 默认点击事件分发
                when (menuItem.itemId) {
                    R.id.menu_note_done -> {
                        // After archiving, the explanation dialog is shown only when the host is
                        // HomeActivity.
                        noteRepository.archiveNote(currentNote)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOnMain {
                                if (activity is HomeActivity) {
                                    AppUtils.showConfirmDialog(
                                        activity,
                                        RemoteConfigHolder.splashFlag,
                                        "该数据已被标记为结束，首页只显示进行中的数据，可以在\"我的主题\"中查看所有数据。",
                                        null
                                    )
                                }
                            }
                    }
                    R.id.menu_note_reset -> {
                        noteRepository.markDeleted(currentNote).subscribeOnMain(null)
                    }
                    R.id.menu_note_unpin -> {
                        noteRepository.unpinNote(currentNote).subscribeOnMain(null)
                    }
                    R.id.menu_note_undo -> {
                        noteRepository.restoreNote(currentNote).subscribeOnMain(null)
                    }
                    R.id.menu_note_delete -> {
                        noteRepository.moveToTrash(currentNote).subscribeOnMain(null)
                    }
                    R.id.menu_note_share -> {
                        // The editor-style screens here get only the note id, under key_note_id.
                        note?.let { n ->
                            activity.startActivity(
                                g1_2.ʿ(
                                    activity,
                                    ShareoutActivity::class.java,
                                    arrayOf<Pair<String, Any?>>("key_note_id" to n.id)
                                )
                            )
                        }
                    }
                    R.id.menu_note_copy -> {
                        // A failed copy shows an error dialog; a successful one shows a toast.
                        Clipboard.copy(currentNote.content)
                            .showErrorDialog(activity)
                            .observeOnMain()
                            .subscribeOnMain {
                                MessageHelper.showToast(activity.getString(R.string.copy_tips_success))
                            }
                    }
                    R.id.menu_note_topic -> {
                        note?.let {
                            // This is the same action the color button's click runs.
                            topicRepository.pinToTop(it)
                                .showErrorDialog(activity)
                                .subscribeOnMain(null)
                        }
                    }
                    R.id.menu_note_move -> {
                        activity.startActivity(
                            g1_2.ʿ(
                                activity,
                                TopicChangerActivity::class.java,
                                arrayOf<Pair<String, Any?>>("key_note_id" to currentNote.id)
                            )
                        )
                    }
                }
            }
            override fun onSheetShown(sheet: BottomSheetMenuDialogFragment) {}
            override fun onSheetDismissed(sheet: BottomSheetMenuDialogFragment) {}
        })

        bottomMenu.ˈ()
        return true
    }
    companion object {
        @JvmStatic
        fun onColorButtonClick(holder: NoteHolder) {
            // Does nothing when no note is bound.
            holder.note?.let { note ->
                holder.topicRepository.pinToTop(note)
                    .showErrorDialog(holder.activity)
                    .subscribeOnMain(null)
            }
        }

        @JvmStatic
        fun showMoreMenu(holder: NoteHolder) {
            holder.showPopupMenu()
        }

        @JvmStatic
        fun onItemLongClick(holder: NoteHolder): Boolean {
            return holder.showPopupMenu()
        }
    }

    final override fun onBind(data: Any?) {
        super.onBind(data)
        // Data that is not a Note ends binding here and leaves the views as they were.
        val newNote = data as? Note ?: return
        // setNote runs before bindContent, so subclass code that reads note during or after
        // content binding sees the new note.
        setNote(newNote)
        bindContent(newNote)
        // An unarchived note hides the done icon and its divider; an archived one shows both.
        if (note?.state?.archivedAt == null) {
            itemView.findViewById<ImageView>(R.id.doneImageView).visibility = View.GONE
            itemView.findViewById<View>(R.id.doneDividerLine).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.doneImageView).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.doneDividerLine).visibility = View.VISIBLE
        }
        timeInfoBinder.bind(data)
        val color: Int? = note?.color
        // With no color the outline icon is shown without a tint; with a color the filled icon is
        // tinted with it.
        if (color == null) {
            with(itemView.findViewById<ImageView>(R.id.colorButton)) {
                clearColorFilter()
                setImageResource(R.drawable.ic_label_outline_black_24dp)
            }
        } else {
            with(itemView.findViewById<ImageView>(R.id.colorButton)) {
                setColorFilter(color)
                setImageResource(R.drawable.ic_label_black_24dp)
            }
        }
        // Both views are made visible first, so a recycled row hidden by an earlier type-0 note
        // shows its label again; type 0 then hides them, and other types get their label from
        // CoreUtils.
        itemView.findViewById<TextView>(R.id.typeInfoTextView).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.typeInfoDividerLine).visibility = View.VISIBLE
        if (newNote.type == 0) {
            itemView.findViewById<TextView>(R.id.typeInfoTextView).visibility = View.GONE
            itemView.findViewById<View>(R.id.typeInfoDividerLine).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.typeInfoTextView).text = note?.let { CoreUtils.getTypeLabel(it) }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        timeInfoBinder.onStop()
    }

    final override fun onAttached() {
        timeInfoBinder.onStart()
        // A new click subscription is made on each attach and kept in lifecycleDisposables, so
        // onDetached can end it and a later attach does not stack a second one.
        val disposable = clicks(itemView)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribeNext {
                val note = note ?: return@subscribeNext
                // 类型 1 的笔记需先通过访问验证
                if (note.type == 1) {
                    // OpenEditorAction receives the access result, and forceAsk = true is passed
                    // so the request asks each time; other types open the editor directly.
                    dialogHelper.requestAccess(activity, forceAsk = true,
                        onResult = OpenEditorAction(this, note))
                } else {
                    ContextCompat.startActivity(
                        activity,
                        EditorActivity.IntentFactory.createIntent(activity, note),
                        null
                    )
                }
            }
        lifecycleDisposables.add(disposable)
    }

    final override fun onDetached() {
        timeInfoBinder.onDetach()
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // attach.
        lifecycleDisposables.clear()
    }

    private val lifecycleDisposables = CompositeDisposable()

    init {
        // Listeners are set once per holder and route through the companion functions.
        itemView.findViewById<android.widget.ImageView>(R.id.colorButton)
            .setOnClickListener { onColorButtonClick(this) }
        itemView.findViewById<android.widget.ImageView>(R.id.colorButton)
            .setOnLongClickListener {
                showMoreMenu(this)
                true
            }
        itemView.setOnLongClickListener {
            onItemLongClick(this)
        }
    }
}
