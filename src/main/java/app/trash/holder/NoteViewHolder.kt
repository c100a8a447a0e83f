/*
 * Base holder for trash rows that nests each subclass's content layout in a shared note frame and
 * drives binding. onBind hands the Note to setNote, shows its deletion time through
 * formatRelativeTime, then calls bindContent, so subclasses that override note must set it in
 * setNote. A long press opens a bottom sheet from trash_note_more whose choices remove the note or
 * update its date through the view model.
 */
package app.trash.holder

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ui.lifecycle.LifecycleViewHolder
import app.feedback.MessageHelper
import app.model2.Note
import app.notes3.NoteViewModel
import app.util.ActivityRetryTransformerAlt
import app.util.formatRelativeTime
import app.util.bindCompletable
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSafely
import kotlinx.android.synthetic.main.holder_note.view.createAtTextView
import net.idik.timo.R
import net.idik.timo.ui.trash.TrashActivity

abstract class NoteViewHolder(
    val activity: TrashActivity,
    val viewModel: NoteViewModel,
    parent: ViewGroup,
    inflater: LayoutInflater,
    contentLayoutRes: Int
) : LifecycleViewHolder(createView(inflater, parent, contentLayoutRes)) {

    private var boundNote: Note? = null

    open val note: Note?
        get() = boundNote

    init {
        itemView.setOnLongClickListener { showMoreMenu() }
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Data that is not a Note stops binding after super.onBind and leaves the views unchanged.
        val note = data as? Note ?: return
        setNote(note)
        itemView.createAtTextView.text =
            this.note?.state?.deletedAt?.let(::formatRelativeTime)?.toString()
        bindContent(note)
    }

    abstract fun bindContent(note: Note)

    open fun setNote(note: Note) {
        boundNote = note
    }

    protected fun showMoreMenu(): Boolean {
        // Returning false leaves the long press unconsumed when no note is bound.
        if (note == null) {
            return false
        }
        com.kennyc.bottomsheet.a_2.c_2(activity).apply {
            if (com.google.firebase.a_2.ˆ(activity)) {
                ʻ()
            }
            setSheet(R.menu.trash_note_more)
            ʼ(note)
            ʽ(object : com.kennyc.bottomsheet.BottomSheetListener {
                override fun onSheetShown(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment) {

                }

                override fun onSheetItemSelected(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment, item: MenuItem?, data: Any?) {
                    item?.title?.toString()?.let {
                        MessageHelper.showSnackbarWithAction(
                            it,
                            activity,
                            "确定", null
                        )
                    }
                    when (item?.itemId) {
                        R.id.action_remove -> {
                            // data is cast unchecked, so a value that is not a Note throws
                            // ClassCastException.
                            val note = data as Note
                            viewModel.removeNote(note)
                                .compose(ActivityRetryTransformerAlt(activity))
                                .showErrorDialog(activity)
                                .bindCompletable(activity)
                                .subscribeSafely(null)
                        }
                        R.id.action_update_date -> {
                            val note = data as Note
                            // Unlike removal, the date update is subscribed without the retry and
                            // error dialog steps.
                            viewModel.updateNoteDate(note)
                                .subscribeSafely(null)
                        }

                    }
                }

                override fun onSheetDismissed(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment) {

                }
            })
            ˈ()
        }
        return true
    }

    /**
     * createView lives in the companion because it runs in the superclass constructor argument,
     * before this holder exists.
     */
    companion object {
        // Inflates the shared note frame and places the content layout inside it.
        private fun createView(inflater: LayoutInflater, parent: ViewGroup, layout: Int): View {
            // The frame is inflated with attachToRoot false, which leaves attachment to the list,
            // while the content layout is attached straight into contentView.
            return inflater.inflate(R.layout.holder_note, parent, false).apply {
                inflater.inflate(layout, findViewById<ViewGroup>(R.id.contentView), true)

            }

        }
    }
}
