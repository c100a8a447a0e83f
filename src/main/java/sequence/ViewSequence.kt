/*
 * Describes a sequence that can also give back a sequence of the same element type for an integer
 * index.
 */
package sequence

interface ViewSequence<T> : Sequence<T> {
    fun viewAt(index: Int): Sequence<T>
}
