/*
 * Lazily applies a transform to each element of another sequence as the result is read.
 */
package sequence

class MappedSequence<T, R>(
    private val source: Sequence<T>,
    private val transform: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        val origin = source.iterator()
        return object : Iterator<R> {
            override fun hasNext() = origin.hasNext()
            // The transform runs only inside next, once per pulled element, and never inside
            // hasNext.
            override fun next() = transform(origin.next())
        }
    }
}
