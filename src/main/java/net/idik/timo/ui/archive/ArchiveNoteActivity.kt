/*
 * Shows archived notes, optionally limited to one topic whose id and name come from the launching
 * intent, in a RecyclerView. onCreate subscribes to the view model's notes stream, and each
 * emitted list switches the state view, is diffed against the previous list, and replaces datas.
 * The adapter and view holders read datas, which they share with the activity. Rows show text,
 * images and the first link. A click opens the note in the preview editor, and a long click builds
 * a menu whose unarchive and delete choices call the view model.
 */
package net.idik.timo.ui.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.content_archive_note.recyclerView
import kotlinx.android.synthetic.main.item_archive_note.view.contentTextView
import net.idik.timo.R
import net.idik.timo.repository.source.db.models.Note
import net.idik.timo.ui.base.BaseStatefulActivity
import net.idik.timo.ui.base.PageConfig
import net.idik.timo.ui.base.PageStyle
import net.idik.timo.ui.common.text.setupContentStyle
import net.idik.timo.ui.diff.NoteDiffCallback
import net.idik.timo.ui.editor.lite.view.LitePreviewEditorActivity
import net.idik.timo.ui.preview.PreviewMapper
import net.idik.timo.ui.preview.widget.GalleryView
import net.idik.timo.ui.widget.linkpreview.LinkPreview
import net.idik.timo.utils.bindToLifecycle
import net.idik.timo.utils.formatDateTime
import net.idik.timo.utils.handleError
import net.idik.timo.utils.observeOnMain
import net.idik.timo.utils.subscribeBy
import net.idik.timo.utils.withLoading
import org.koin.android.ext.android.inject

@PageConfig
@PageStyle
class ArchiveNoteActivity : BaseStatefulActivity() {

    /**
     * Set from the TOPIC_NAME extra in onCreate and shown as the topic label on every row.
     */
    lateinit var topicTitle: String
    /**
     * Holds the list from the latest emission and is read by the adapter and holders. It stays
     * null until the first emission, so getItemCount reports 0 until then.
     */
    private var datas: List<Any>? = null

    val viewModel: ArchiveViewModel by inject()

    val adapter = NoteAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_archive_note)
        // The loading state stays until the first list arrives, which switches it to empty or
        // content.
        stateView().showLoading()

        recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // -1 stands for no topic, and the call below turns it into null. For example, a missing
        // extra gives the default -1, which leads to notes(null).
        val topicId = intent.getLongExtra(EXTRA_TOPIC_ID, -1)

        topicTitle = intent.getStringExtra(TOPIC_NAME)
        title = getString(R.string.title_activity_archive_with_topic, topicTitle)

        viewModel
            .notes(if (topicId == -1L) null else topicId)
            .handleError(this)
            .bindToLifecycle(this)
            .observeOnMain()
            .subscribeBy { list ->
                if (list.isEmpty()) {
                    stateView().showEmpty()
                } else {
                    stateView().showContent()
                }
                // datas is assigned after the diff is calculated but before dispatchUpdatesTo, so
                // the binds triggered by the dispatch read the new list.
                val diff = DiffUtil.calculateDiff(NoteDiffCallback(datas, list))
                datas = list
                diff.dispatchUpdatesTo(adapter)
            }
    }

    inner class NoteAdapter : RecyclerView.Adapter<NoteViewHolder>() {

        override fun getItemCount(): Int {
            return datas?.size ?: 0
        }

        override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
            // The cast assumes every entry in datas is a Note.
            val note = datas?.get(position) as Note
            holder.contentTextView.text = if (note.content.isNotEmpty()) note.content else ""
            holder.topicTextView.text = topicTitle
            holder.createAtTextView.text = note.createAt?.formatDateTime().toString()

            // Visibility is reset on every bind because holders are recycled. Otherwise a row
            // reused from an image-only note would keep its text hidden.
            holder.contentTextView.visibility = View.VISIBLE

            holder.galleryView.visibility = View.GONE
            note.imageAttachments()?.let { attachments ->
                if (attachments.isNotEmpty()) {
                    holder.galleryView.visibility = View.VISIBLE
                    holder.galleryView.setPreviews(attachments.map { PreviewMapper.from(it) })
                    // Text is hidden only when the content is empty and there is at least one
                    // attachment. For example, empty content with one image shows only the
                    // gallery.
                    if (note.content.isEmpty()) {
                        holder.contentTextView.visibility = View.GONE
                    }
                }
            }

            holder.linkView.visibility = View.GONE
            note.linkAttachments()?.let { links ->
                if (links.isNotEmpty()) {
                    holder.linkView.visibility = View.VISIBLE
                    // Only the first link attachment is previewed.
                    holder.linkView.setLink(links.first().url)
                    if (note.content.isEmpty()) {
                        holder.contentTextView.visibility = View.GONE
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
            return NoteViewHolder(parent)
        }
    }

    inner class NoteViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_archive_note, parent, false)),
            View.OnClickListener,
            View.OnLongClickListener {
        val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)
        val galleryView: GalleryView = itemView.findViewById(R.id.galleryView)
        val linkView: LinkPreview = itemView.findViewById(R.id.linkView)
        val topicTextView: TextView = itemView.findViewById(R.id.topicTextView)
        val createAtTextView: TextView = itemView.findViewById(R.id.createAtTextView)

        init {
            // This styles the same content view that the contentTextView field holds.
            itemView.contentTextView.setupContentStyle()
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            // The gallery and link views get the holder as their long-click listener too, so long
            // presses on them reach the same onLongClick.
            galleryView.setOnLongClickListener(this)
            // A long click on a gallery item opens the same menu as the whole note
            galleryView.setOnItemLongClickListener {
                galleryView.performLongClick()
            }
            linkView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            // The note is looked up in datas at click time by adapterPosition rather than captured
            // at bind, so it reflects later list updates.
            val note = datas?.get(adapterPosition) as Note? ?: return
            startActivity(LitePreviewEditorActivity.createIntent(this@ArchiveNoteActivity, note))
        }

        /**
         * Returns false when no note is found, and true once the menu builder has been set up.
         */
        override fun onLongClick(v: View?): Boolean {
            val note = datas?.get(adapterPosition) as Note? ?: return false

            b.p.a.a.c(this@ArchiveNoteActivity).let { builder ->
                builder.a(R.menu.menu_archive_note_item)
                builder.q = note
                builder.h = object : b.p.a.e {
                    // The data argument is cast to Note, and the menu item id selects between
                    // unarchiving and deleting.
                    override fun a(builder: b.p.a.a, item: MenuItem?, data: Any?) {
                        if (item?.itemId == R.id.action_unarchive) {
                            // Both actions show loading, route errors through handleError and tie
                            // the subscription to this activity's lifecycle.
                            viewModel
                                    .unarchive(data as Note)
                                    .withLoading(this@ArchiveNoteActivity)
                                    .handleError(this@ArchiveNoteActivity)
                                    .bindToLifecycle(this@ArchiveNoteActivity)
                                    .subscribeBy()
                        } else if (item?.itemId == R.id.action_delete) {
                            viewModel.delete(data as Note)
                                    .withLoading(this@ArchiveNoteActivity)
                                    .handleError(this@ArchiveNoteActivity)
                                    .bindToLifecycle(this@ArchiveNoteActivity)
                                    .subscribeBy()
                        }
                    }

                    override fun a(builder: b.p.a.a, data: Any?, position: Int) {

                    }

                    override fun a(builder: b.p.a.a, data: Any?) {

                    }
                }
                builder.b()
            }

            return true
        }
    }

    companion object {
        /**
         * Extra keys read in onCreate. TOPIC_NAME also fills the page title and the per-row topic
         * label.
         */
        const val EXTRA_TOPIC_ID = "TOPIC_ID"
        const val TOPIC_NAME = "TOPIC_NAME"
    }
}
