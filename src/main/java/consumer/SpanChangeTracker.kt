package consumer

/**
 * Tracks items between passes: items that were not tracked again since the
 * last [reset] are handed to the callback on [flush].
 *
 * @param callback Optional cleanup callback for removed items
 */
class SpanChangeTracker<T>(
    private val callback: ((T) -> Unit)?
) {

    private val added = HashSet<T>()
    private val removed = HashSet<T>()

    fun track(span: T) {
        // Tracking again removes an item that reset marked as removed, so flush will not pass it
        // to the callback.
        removed.remove(span)
        added.add(span)
    }

    fun flush() {
        callback?.let { cb ->
            removed.forEach(cb)
        }
        // This is cleared even when there is no callback, so untracked items are then dropped
        // without notice.
        removed.clear()
    }

    fun reset() {
        removed.addAll(added)
        added.clear()
    }
}
