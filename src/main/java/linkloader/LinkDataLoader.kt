/*
 * load() runs fetch() on the calling thread, turns its value or exception into a Result and posts
 * that Result to the main looper. fetch() reads only the start of the body and hands the text to
 * parse(). parse() scans raw regex matches of meta, link and title tags instead of building a DOM.
 * The companion's client and regexes are shared by every loader.
 */
package linkloader

import android.os.Handler
import android.os.Looper
import callbacks.ResultCallback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import result.ResultData
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Fetches a web page and reads its title, description and icon from the HTML head (Open Graph
 * tags first, then <title>, the description meta and the icon links; the site's /favicon.ico
 * last). load() blocks while fetching; the callback is called on the main thread.
 */
class LinkDataLoader(private val link: String, private val callback: ResultCallback) {

    fun load() {
        val result = try {
            Result.success(fetch())
        } catch (e: Exception) {
            Result.failure<ResultData>(e)
        }
        // Posting defers the callback by one message, even when load was called on the main
        // thread.
        Handler(Looper.getMainLooper()).post {
            result.fold({ callback.onSuccess(it) }, { callback.onError(it as? Exception ?: Exception(it)) })
        }
    }

    private fun fetch(): ResultData {
        val url = (if (link.contains("://")) link else "http://$link").toHttpUrlOrNull()
            ?: throw IOException("not a web address: $link")
        val request = Request.Builder().url(url).header("User-Agent", USER_AGENT).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty page")
            val source = body.source()
            // request() fills the buffer without consuming it. The snapshot then holds about the
            // first 256 KiB, or the whole page if it is shorter, decoded as UTF-8 whatever charset
            // the page declares.
            source.request(MAX_BYTES)
            val html = source.buffer.snapshot().utf8()
            // This is the URL of the final request after any redirects. It is both the reported
            // url and the base for relative icon addresses.
            val base = response.request.url
            return parse(base.toString(), html) { href -> base.resolve(href)?.toString() }
        }
    }

    companion object {
        private const val MAX_BYTES = 256L * 1024
        private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Mobile"
        private val client by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        }

        private val metaTag = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
        private val linkTag = Regex("<link\\s[^>]*>", RegexOption.IGNORE_CASE)
        private val titleTag = Regex("<title[^>]*>([\\s\\S]*?)</title>", RegexOption.IGNORE_CASE)

        /**
         * Matches name=value with double, single or no quotes. The leading \s keeps data-content
         * from matching content. A quoted empty value yields "" and an absent attribute yields
         * null.
         */
        private fun attr(tag: String, name: String): String? =
            Regex("\\s$name\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", RegexOption.IGNORE_CASE).find(tag)
                ?.let { m -> m.groupValues.drop(2).firstOrNull { it.isNotEmpty() } ?: "" }

        /**
         * Decodes these six entities and collapses whitespace, so "A &amp;\n  B " becomes "A & B".
         */
        private fun unescape(text: String): String = text
            .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ")
            .replace(Regex("\\s+"), " ").trim()

        /**
         * Reads the preview of the page at [url] from its [html]; [resolve] makes a page-relative
         * address absolute.
         */
        fun parse(url: String, html: String, resolve: (String) -> String?): ResultData {
            val metas = metaTag.findAll(html).map { it.value }.toList()
            // For each key in turn, the first tag whose property (or name, if there is no
            // property) equals the key gives its content. The first non-blank content wins.
            fun meta(vararg keys: String): String? = keys.asSequence().mapNotNull { key ->
                metas.firstOrNull { tag ->
                    (attr(tag, "property") ?: attr(tag, "name"))?.equals(key, ignoreCase = true) == true
                }?.let { attr(it, "content") }
            }.firstOrNull { it.isNotBlank() }?.let(::unescape)

            val title = meta("og:title", "twitter:title")
                ?: titleTag.find(html)?.groupValues?.get(1)?.let(::unescape)?.takeIf { it.isNotEmpty() }
            val description = meta("og:description", "description", "twitter:description")
            // rel is split on spaces, so "shortcut icon" matches. The first non-blank href wins,
            // else "/favicon.ico", which resolve turns into the icon at the site root.
            val icon = linkTag.findAll(html).map { it.value }
                .filter { tag -> attr(tag, "rel")?.lowercase()?.split(' ')?.any { it == "icon" || it == "apple-touch-icon" } == true }
                .mapNotNull { attr(it, "href") }
                .firstOrNull { it.isNotBlank() }
                ?: "/favicon.ico"
            return ResultData(url, title, description, resolve(unescape(icon)))
        }
    }
}
