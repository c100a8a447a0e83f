/*
 * Attaches markdown rendering to a TextView through a chain of watchers. Each binder starts the
 * chain at a ReplacementSpanWatcher and walks to its tail, setting each link's head to the
 * TransformWatcher. It then appends that TransformWatcher and registers only the first link on the
 * view. The TransformWatcher renders on afterTextChanged and then forwards to a LineSpacingFixer.
 * ChainedWatcher ignores the other two callbacks.
 */
package textwatch

import android.text.Editable
import android.widget.TextView
import app.markdown.Markdown

abstract class ChainedWatcher(
    override val chain: ChainableTextWatcher,
    next: LineSpacingFixer?
) : ChainableTextWatcher(next), ChainHolder {


    final override fun onBeforeChange(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }
    final override fun onChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    object Binder {
        fun bind(markdown: Markdown, view: TextView, chain: ChainableTextWatcher) {
            val replaceWatcher: ChainableTextWatcher = ReplacementSpanWatcher(null)
            val transformWatcher = TransformWatcher(markdown, replaceWatcher, LineSpacingFixer(view))
            val bindWatcher = ListContinuation.ListContinuationWatcher(chain)
            replaceWatcher.next = bindWatcher
            replaceWatcher.head = transformWatcher
            var tmp = replaceWatcher
            // With chain having no next, the order becomes span watcher, list continuation, chain,
            // transform, line spacing.
            while (null != tmp.next) {
                tmp = tmp.next!!
                tmp.head = transformWatcher
            }
            tmp.next = transformWatcher
            transformWatcher.head = transformWatcher
            // Later links receive events only by being forwarded to.
            view.addTextChangedListener(replaceWatcher)
        }
    }

    /**
     * For text that is shown rather than typed: no list continuation, and [chain] (may be null)
     * before the markdown render and line spacing.
     */
    object Binder2 {
        /**
         * Without a chain argument, the TransformWatcher directly follows the
         * ReplacementSpanWatcher.
         */
        fun bind(markdown: Markdown, view: TextView, chain: ChainableTextWatcher?) {
            val replaceWatcher: ChainableTextWatcher = ReplacementSpanWatcher(chain)
            val transformWatcher = TransformWatcher(markdown, replaceWatcher, LineSpacingFixer(view))
            replaceWatcher.head = transformWatcher
            var tmp = replaceWatcher
            while (null != tmp.next) {
                tmp = tmp.next!!
                tmp.head = transformWatcher
            }
            tmp.next = transformWatcher
            transformWatcher.head = transformWatcher
            view.addTextChangedListener(replaceWatcher)
        }

        fun attach(markdown: Markdown, view: TextView, chain: ChainableTextWatcher?) = bind(markdown, view, chain)
    }

    private class TransformWatcher(
        private val transformer: Markdown,
        chain: ChainableTextWatcher,
        next: LineSpacingFixer?,
    ) : ChainedWatcher(chain, next) {

        override fun onEdited(editable: Editable?) {
            // Parses and renders the entire text each time, not only the changed range.
            transformer.render(transformer.parse(editable.toString()))
        }
    }
}
