package sequence

/**
 * Adds indexed slice access to IconColorProvider's iteration.
 */
interface ViewSequence<T> : IconColorProvider<T> {
    fun viewAt(index: Int): SequenceSlice
}
