/*
 * Makes a TextWatcher one link of a singly linked chain: each callback runs its subclass hook,
 * then passes the same event to next. Calling bypass makes a link pass events on untouched until
 * the next afterTextChanged. Calling skipNextDispatch inside a hook drops only that callback's
 * forwarding.
 */
package textwatch

import android.text.Editable
import android.text.TextWatcher

abstract class ChainableTextWatcher(next: ChainableTextWatcher?) : TextWatcher {

    /**
     * Set by the binders to the chain's TransformWatcher; not read in this class.
     */
    var head: ChainHolder? = null
    var next: ChainableTextWatcher? = next
    private var bypassing = false
    private var skipping = false

    final override fun afterTextChanged(editable: Editable?) {
        if (bypassing) {
            next?.afterTextChanged(editable)
            // Bypass is cleared only here, so it covers all three callbacks of one edit.
            bypassing = false
        } else {
            onEdited(editable)
            // Consumed right away, so a skip requested in this hook drops only this forward.
            if(skipping) skipping = false
            else next?.afterTextChanged(editable)
        }
    }

    final override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        if (bypassing) {
            next?.beforeTextChanged(sequence, start, count, after)
        } else {
            onBeforeChange(sequence, start, count, after)
            if(skipping) skipping = false
            else next?.beforeTextChanged(sequence, start, count, after)
        }
    }
    final override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        if (bypassing) {
            next?.onTextChanged(sequence, start, count, after)
        } else {
            onChanged(sequence, start, count, after)
            if(skipping) skipping = false
            else next?.onTextChanged(sequence, start, count, after)
        }
    }

    /**
     * 之後的變更事件不經處理直接轉送給下一個 watcher，直到下一次 afterTextChanged 為止。
     */
    fun bypass() {
        bypassing = true
    }

    /**
     * 跳過本次事件向下一個 watcher 的轉送。
     */
    protected fun skipNextDispatch() {
        skipping = true
    }

    abstract fun onEdited(editable: Editable?)
    abstract fun onBeforeChange(sequence: CharSequence?, start: Int, count: Int, after: Int)
    abstract fun onChanged(sequence: CharSequence?, start: Int, count: Int, after: Int)
}
