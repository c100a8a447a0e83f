package app.span

// app.span.SpanCallbacks — tiny triplet interface for span edit callbacks.
interface SpanCallbacks {
    /**
     * Called by SpanCallbackWatcher when this span is added, changed or removed.
     */
    fun onAdded()
    fun onChanged()
    fun onRemoved()
}
