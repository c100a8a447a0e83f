/*
 * A tappable card that previews a link: setLink cancels any earlier fetch, shows a loading
 * placeholder over the preview container and starts a LinkDataLoader in the background. A
 * successful load reaches bindLinkData only if its coroutine is still the current fetchJob, and
 * bindLinkData then fills the title, description, source and icon views. The placeholder
 * controller and the fetch job are shared state that cancelPreview clears before anything new
 * replaces them. An empty link returns the card to the empty-state placeholder it starts with, and
 * a tap opens the shown source text in BrowserActivity.
 */
package net.idik.timo.ui.widget.linkpreview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import callbacks.ResultCallback
import com.bumptech.glide.Glide
import imageloader.ImageRequests
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ResultData as LinkData
import linkloader.LinkDataLoader
import net.idik.timo.R
import net.idik.timo.ui.web.BrowserActivity
import placeholder.ChannelController

class LinkPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), View.OnClickListener {

    private var linkText: String? = null

    /**
     * The placeholder currently over the container, or null once hidden; it is hidden before being
     * replaced so two never stack.
     */
    private var imageLoadRequest: ChannelController? = null
    /**
     * The latest fetch; onSuccess compares its own coroutine's Job against this to drop results
     * from replaced fetches.
     */
    private var fetchJob: Job? = null

    // Placeholder shown over the preview container while there is no link data
    private fun initImageRequest() {
        val builder = ChannelController.Builder(findViewById<FrameLayout>(R.id.linkPreviewContainer))
        builder.applyDefaults()
        builder.asEmptyState()
        imageLoadRequest = builder.show()
    }

    override fun onClick(v: View?) {
        val url = findViewById<TextView>(R.id.fromTextView).text
        if (url.length > 0) {
            var url = findViewById<TextView>(R.id.fromTextView).text.toString()
            if (!url.contains("://")) {
                url = "http://$url"
            }
            context.startActivity(BrowserActivity.Launcher.newIntent(context, url, null))
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_preview, this)

        // Resolves selectableItemBackground to a resource id, then reads that attribute from it so
        // the card gets the theme's press feedback; the typed array is recycled once the drawable
        // is taken.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = context.theme.obtainStyledAttributes(outValue.resourceId, attrs)
        val backgroundDrawable = typedArray.getDrawable(0)
        typedArray.recycle()

        background = backgroundDrawable
        setOnClickListener(this)

        initImageRequest()
    }

    fun setLink(link: String) {
        if (link.length == 0) {
            cancelPreview()
            initImageRequest()
            return
        }

        linkText = if (link.length > 0 && !link.contains("://")) "http://$link" else link
        // Runs before the new placeholder is built, so the old placeholder is hidden and the older
        // job cancelled first.
        cancelPreview()
        val builder = ChannelController.Builder(findViewById<FrameLayout>(R.id.linkPreviewContainer))
        builder.applyDefaults()
        imageLoadRequest = builder.show()

        fetchJob = GlobalScope.launch {
            LinkDataLoader(link, object : ResultCallback {
                override fun onSuccess(linkData: LinkData) {
                    // A reset or a newer link has replaced this fetch, so its result is dropped.
                    if (fetchJob === this@launch.coroutineContext[Job]) bindLinkData(linkData)
                }

                // Errors are ignored, which leaves the loading placeholder showing.
                override fun onError(e: Exception) {
                }
            }).load()
        }
    }

    /**
     * Text and icon bound by an earlier fetch are left as they are.
     */
    fun cancelPreview() {
        fetchJob?.cancel()
        fetchJob = null
        imageLoadRequest?.hide()
        imageLoadRequest = null
    }

    private fun bindLinkData(linkData: LinkData) {
        imageLoadRequest?.hide()
        imageLoadRequest = null

        findViewById<TextView>(R.id.titleTextView).text = linkData.title
        findViewById<TextView>(R.id.sloganTextView).text = linkData.description
        findViewById<TextView>(R.id.fromTextView).text = linkText

        (Glide.with(this) as ImageRequests)
            .load(linkData.iconUrl)
            .placeholder(R.drawable.vic_default_icon)
            .into(findViewById<ImageView>(R.id.iconImageView))
    }
}
