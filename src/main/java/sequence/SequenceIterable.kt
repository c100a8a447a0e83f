/*
 * Exposes an untyped sequence as an iterable by asking it for an iterator on each call.
 */
package sequence

class SequenceIterable(private val sequence: Sequence<Any>) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = sequence.iterator()
}
