/*
 * Shows an article note as a row with a title, a summary and up to three thumbnail images. setNote
 * parses the note's JSON extension into ArticleInfo, which bindContent then reads, while the title
 * comes from the bound data. Thumbnails are built as new ImageViews on every bind and loaded with
 * Glide. Both bindContent and onUnbind empty the image container, so a recycled row never keeps
 * the previous note's images.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import app.model2.Note
import net.idik.timo.R
import net.idik.timo.repository.db.entities.ArticleInfo
import app.util6.GsonHelper
import com.bumptech.glide.Glide

class ArticleViewHolder(parent: ViewGroup, activity: BaseActivity) :
    NoteHolder(activity, LayoutInflater.from(parent.context), parent, 2131558584) {

    private var item: Note? = null
    private var articleInfo: ArticleInfo? = null

    init {
        progressModel.liveData.observe(this, LiveDataObserver(this, 0))
    }

    override fun setNote(note: Note) {
        item = note
        val ext = note.extension
        articleInfo = if (ext == null) null else GsonHelper.fromJson(ext, ArticleInfo::class.java)
    }

    override fun onUnbind() {
        super.onUnbind()
        itemView.findViewById<LinearLayout>(R.id.imageContainer).removeAllViews()
    }

    override fun bindContent(data: Note) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = data.title
        // A null or empty summary shows the "..." placeholder.
        itemView.findViewById<TextView>(R.id.contentTextView).text =
            articleInfo?.summary?.takeIf { it.isNotEmpty() } ?: "..."

        val images = articleInfo?.images
        // This caps the count: five images give 3 views, and a null list gives 0, which hides the
        // container.
        val imageCount = (images?.size ?: 0).coerceAtMost(MAX_IMAGE_COUNT)
        val imageContainer = itemView.findViewById<LinearLayout>(R.id.imageContainer)
        imageContainer.removeAllViews()
        if (imageCount == 0) {
            imageContainer.visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.imageContainer).visibility = View.VISIBLE
            for (i in 0 until imageCount) {
                // Null entries are skipped, so fewer than imageCount views may be added.
                val path = images?.getOrNull(i) ?: continue
                val container = itemView.findViewById<LinearLayout>(R.id.imageContainer)
                val imageView = ImageView(itemView.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // These two results set each thumbnail's width and height and its start and end
                // margins.
                val sizePx = com.google.firebase.a_2.ʽ(ARTICLE_IMAGE_SIZE_DP)
                val marginPx = com.google.firebase.a_2.ʽ(ARTICLE_IMAGE_MARGIN_DP)
                imageView.layoutParams = LinearLayout.LayoutParams(sizePx, sizePx).apply {
                    marginStart = marginPx
                    marginEnd = marginPx
                }
                Glide.with(itemView).load(path).into(imageView)
                container.addView(imageView)
            }
        }
    }

    override fun getNote(): Note? = item

    companion object {
        private const val MAX_IMAGE_COUNT = 3
        private const val ARTICLE_IMAGE_SIZE_DP = 28
        private const val ARTICLE_IMAGE_MARGIN_DP = 2
    }
}
