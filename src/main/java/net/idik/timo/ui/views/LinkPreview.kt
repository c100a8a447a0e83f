/*
 * Card that previews a link: a skeleton placeholder covers the container until setLink binds a
 * title, description, source URL and favicon. setLink turns the link into a full URL, reads the
 * cached preview JSON under a key derived from it, parses it on the IO dispatcher and binds on the
 * main thread. A cache miss binds a preview with only the URL. Tapping the card opens the current
 * URL in BrowserActivity, and reset cancels the pending load and removes the skeleton.
 */
package net.idik.timo.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.idik.timo.ui.R
import net.idik.timo.ui.pages.web.BrowserActivity
import skeleton.Skeleton
import skeletonbuilder.SkeletonBuilder
import support.CacheEntry

class LinkPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0), View.OnClickListener {

    /**
     * Lazy lookups are only valid after the inflate in init; init itself first touches
     * linkPreviewContainer after inflating.
     */
    private val iconImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.preview_favicon_image_view)
    }
    private val sloganTextView: TextView by lazy {
        findViewById<TextView>(R.id.preview_summary_text_view)
    }
    private val titleTextView: TextView by lazy {
        findViewById<TextView>(R.id.preview_title_text_view)
    }
    private val linkPreviewContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.link_preview_container)
    }
    private val fromTextView: TextView by lazy {
        findViewById<TextView>(R.id.preview_from_text_view)
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Only the latest load is kept, so a new link or reset can cancel a bind still pending.
     */
    private var loadJob: Job? = null
    private var skeleton: Skeleton? = null
    private var currentUrl: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_link_preview, this)
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a drawable so the card shows the
        // standard touch feedback; the typed array must be recycled after use.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val attrsToGet = intArrayOf(android.R.attr.selectableItemBackground)
        val attributesArray = context.theme.obtainStyledAttributes(outValue.resourceId, attrsToGet)
        val selectableItemBackground: Drawable? = attributesArray.getDrawable(0)
        attributesArray.recycle()
        setBackground(selectableItemBackground)
        this.setOnClickListener(this)
        val skeletonBuilder = SkeletonBuilder(linkPreviewContainer)
        skeletonBuilder.itemViewLayoutId = R.layout.view_link_preview_skeleton
        skeletonBuilder.maskEnable = false
        skeleton = skeletonBuilder.show()
    }

    override fun onClick(v: View?) {
        // Does nothing until a non-empty link has been set.
        currentUrl?.let {
            context.startActivity(BrowserActivity.getIntent(context, it, null))
        }
    }

    fun setLink(link: String) {
        if (link == currentUrl) {
            return
        }
        // An empty link cancels any load and puts back a fresh skeleton, but currentUrl keeps its
        // last value.
        if (link.isEmpty()) {
            loadJob?.cancel()
            skeleton?.showOriginal()
            val skeletonBuilder = SkeletonBuilder(linkPreviewContainer)
            skeletonBuilder.itemViewLayoutId = R.layout.view_link_preview_skeleton
            skeletonBuilder.maskEnable = false
            skeleton = skeletonBuilder.show()
            return
        }
        currentUrl = if (link.isNotEmpty() && !link.contains("://")) {
            "https://$link"
        } else {
            link
        }

        skeleton?.showOriginal()
        val skeletonBuilder = SkeletonBuilder(linkPreviewContainer)
        skeletonBuilder.itemViewLayoutId = R.layout.view_link_preview_skeleton
        // Unlike the empty-link branch, this builder keeps its default mask setting.
        skeleton = skeletonBuilder.show()
        loadJob?.cancel()
        // The cache is read on the calling thread; the cache key uses the normalized URL.
        val content = CacheEntry("#LinkPreviewContentString#${currentUrl}").read() as String?

        if (content != null) {
            loadJob = scope.launch {
                val linkContent = Gson().fromJson(content, LinkContent::class.java)
                withContext(Dispatchers.Main) {
                    bindContent(this@LinkPreview, linkContent)
                }
            }
        } else {
            loadJob = scope.launch {
                // With no cached data only url is set, so the title and description show null and
                // the favicon load falls back to the placeholder icon.
                val linkContent = LinkContent(url = link)
                withContext(Dispatchers.Main) {
                    bindContent(this@LinkPreview, linkContent)
                }
            }
        }
    }

    fun reset() {
        loadJob?.cancel()
        loadJob = null
        skeleton?.showOriginal()
        skeleton = null
    }

    companion object {
        /**
         * The skeleton is cleared first so the real views show. The source line shows the
         * normalized currentUrl, not linkContent.url. Glide.with(view) ties the favicon load to
         * this view, and the placeholder here replaces the module's default.
         */
        private fun bindContent(linkPreview: LinkPreview, linkContent: LinkContent) {
            linkPreview.skeleton?.showOriginal()
            linkPreview.skeleton = null

            linkPreview.titleTextView.text = linkContent.title
            linkPreview.sloganTextView.text = linkContent.description
            linkPreview.fromTextView.text = linkPreview.currentUrl
            Glide.with(linkPreview)
                .load(linkContent.favicon)
                .placeholder(R.drawable.icon_link_preview_web)
                .into(linkPreview.iconImageView)
        }
    }
}
