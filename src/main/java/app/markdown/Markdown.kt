/*
 * Turns Markdown text into a flexmark Document and hands it to a renderer. Builder collects parser
 * extensions, a renderer factory, a listener and a copy of the theme config. build(context)
 * resolves the theme and creates a parser that keeps blank lines as AST nodes. Markdown creates
 * its renderer once, at construction, from that theme. Each parse passes the new document to the
 * listener, if one is set, before returning it; render only forwards a document to the renderer.
 */
package app.markdown

import stub.consumer.Consumer2
import stub.consumer.NotImplementedConsumer
import app.core.ServiceState
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.util.data.MutableDataSet
import app.meta.MetaStore

class Markdown(
    theme: Theme,
    private val parser: Parser,
    private val factory: ((Theme) -> Consumer2)?,
    private val parseListener: MetaStore<*>?
) {
    class Builder {

        private var parseListener: MetaStore<*>? = null

        /**
         * Copies the shared default so that configureTheme's setters change only this builder's
         * config, not the instance every other caller gets from Theme.Config.default.
         */
        private val themeBuilder: Theme.Config = Theme.Config.default.copy()

        private var title = "Mars"

        private var extensions: List<Parser.ParserExtension> = emptyList()

        private var rendererFactory: ((Theme) -> Consumer2)? = null

        /**
         * Each call resolves a new Theme and a new parser from the current builder state, so later
         * setter calls never reach a Markdown already built.
         */
        fun build(context: android.content.Context): Markdown {
            val theme = themeBuilder.build(context)
            val option = MutableDataSet().apply {
                set(Parser.EXTENSIONS, extensions)
                set(Parser.BLANK_LINES_IN_AST, true)
            }
            val parser = Parser.builder(option).build()
            return Markdown(theme, parser, rendererFactory, parseListener)
        }

        fun setRendererFactory(factory: ((Theme) -> Consumer2)?) {
            rendererFactory = factory
        }

        fun setListener(state: ServiceState) {
            parseListener = state
        }

        fun resetTitle() {
            title = "Mars Editor"
        }

        fun setExtensions(list: List<Parser.ParserExtension>) {
            extensions = list
        }

        fun configureTheme(block: (Theme.Config) -> Unit) {
            themeBuilder.apply(block)
        }
    }

    /**
     * The factory runs once, with the theme from the constructor; when no factory is given,
     * NotImplementedConsumer is used, so render always has a target.
     */
    private val renderer: Consumer2 = factory?.invoke(theme) ?: NotImplementedConsumer()

    fun parse(input: String): Document {
        val document = parser.parse(input)
        // Runs after parsing and before returning, so the listener sees each document before the
        // caller uses it.
        parseListener?.refresh(document)
        return document
    }

    fun render(document: Document) {
        renderer.accept(document)
    }
}
