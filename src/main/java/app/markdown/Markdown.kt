package app.markdown

import stub.consumer.Consumer2
import stub.consumer.NotImplementedConsumer
import app.core.ServiceState
import d9.m_2
import h9.k_2
import app.meta.MetaStore
import x8.j_2

class Markdown(
    theme: Theme,
    private val parser: j_2,
    private val factory: ((Theme) -> Consumer2)?,
    private val parseListener: MetaStore<*>?
) {
    class Builder {

        private var parseListener: MetaStore<*>? = null

        /**
         * Works on a copy, so configureTheme changes stay in this builder and never alter the
         * shared default Config.
         */
        private val themeBuilder: Theme.Config = Theme.Config.default.copy()

        private var title = "Mars"

        private var extensions: List<j_2.b_2> = emptyList()

        private var rendererFactory: ((Theme) -> Consumer2)? = null

        /**
         * Theme and parser come from the builder's state at this call. Later setter calls do not
         * affect a Markdown already built.
         */
        fun build(context: android.content.Context): Markdown {
            val theme = themeBuilder.build(context)
            val option = k_2().apply {
                ʼ(j_2.ˏ, extensions)
                ʼ(j_2.ʼʾ, true)
            }
            val parser = j_2.a_2(option).ˆ()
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

        fun setExtensions(list: List<j_2.b_2>) {
            extensions = list
        }

        fun configureTheme(block: (Theme.Config) -> Unit) {
            themeBuilder.apply(block)
        }
    }

    /**
     * Factory runs once here with the built theme. Without a factory, every render call goes to
     * NotImplementedConsumer.
     */
    private val renderer: Consumer2 = factory?.invoke(theme) ?: NotImplementedConsumer()

    fun parse(input: String): m_2 {
        val document = parser.ʻ(input)
        // The listener sees every parsed document before it is returned. With a null listener this
        // step is skipped.
        parseListener?.refresh(document)
        return document
    }

    fun render(document: m_2) {
        renderer.accept(document)
    }
}
