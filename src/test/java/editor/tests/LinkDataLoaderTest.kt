/*
 * Checks LinkDataLoader.parse on fixed HTML with no network, passing a resolver for relative
 * links. The cases show og:title winning over the title tag, entities being decoded, whitespace
 * being collapsed and trimmed, and a favicon.ico fallback when the page has no icon link.
 */
package editor.tests

import linkloader.LinkDataLoader
import org.junit.Assert.assertEquals
import org.junit.Test

/** The link note's preview reads title, description and icon from the page head. */
class LinkDataLoaderTest {

    private fun resolve(base: String) = { href: String ->
        if (href.startsWith("http")) href else base.trimEnd('/') + "/" + href.trimStart('/')
    }

    @Test
    fun openGraphTagsComeFirst() {
        val html = """<html><head><title>Plain title</title>
            <meta property="og:title" content="Open &amp; Graph">
            <meta name="description" content="  A   page  ">
            <link rel="shortcut icon" href="/img/fav.png"></head><body></body></html>"""
        val data = LinkDataLoader.parse("https://example.org/post", html, resolve("https://example.org"))
        assertEquals("Open & Graph", data.title)
        assertEquals("A page", data.description)
        assertEquals("https://example.org/img/fav.png", data.iconUrl)
    }

    @Test
    fun titleTagAndFaviconFallback() {
        val data = LinkDataLoader.parse("http://a.b", "<title>\n Hello\n</title>", resolve("http://a.b"))
        assertEquals("Hello", data.title)
        assertEquals(null, data.description)
        assertEquals("http://a.b/favicon.ico", data.iconUrl)
    }
}
