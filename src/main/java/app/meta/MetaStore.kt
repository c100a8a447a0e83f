package app.meta

import com.vladsch.flexmark.util.ast.Document

abstract class MetaStore<T : DataMeta>(private val listener: (T) -> Unit) {
    private var value: T? = null

    // Stores every changed result, but only notifies the listener about non-null ones.
    fun refresh(meta: Document) {
        val newValue = buildMeta(meta)
        // An equal result is ignored; after a null clears the value, the next non-null result
        // notifies again.
        if (value != newValue) {
            value = newValue
            if (newValue != null) {
                listener(newValue)
            }
        }
    }

    protected abstract fun buildMeta(meta: Document): T?
}
