/*
 * Wraps one iterator so it can be used as a sequence of untyped elements.
 */
package sequence

class IteratorSequence(private val source: Iterator<Any>) : Sequence<Any> {
    /**
     * Every call returns the same iterator, so the elements can be read only once.
     */
    override fun iterator(): Iterator<Any> = source
}
