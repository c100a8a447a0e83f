/*
 * Keeps an undo/redo history for one EditText. HistoryWatcher records each text change as an
 * EditAction in two steps. onBeforeChange pushes the replaced text and its start. onChanged then
 * fills in the inserted text on that same top entry, so the two callbacks must arrive in that
 * order. undo() and redo() move one action between the two stacks and replay it on the EditText
 * after calling bypass on the watcher chain.
 */
package textundo

import android.text.Editable
import android.widget.EditText
import java.util.Stack
import textwatch.ChainableTextWatcher
import textwatch.ListContinuation.ListContinuationWatcher

class UndoRedoHistory(private val editText: EditText) {

    /**
     * Holds one recorded replacement: beforeSequence at beforeStart became afterSequence at
     * afterStart. The after fields copy the before fields until onChanged sets them.
     */
    private class EditAction(
            private val chain: ChainableTextWatcher,
            private val beforeStart: Int,
            val beforeSequence: CharSequence
            ) {

        var afterStart: Int = beforeStart
        var afterSequence: CharSequence = beforeSequence

        /**
         * Bypasses this watcher and every list continuation watcher in its chain
         * before the edit is replayed.
        */
        private fun refreshChain() {
            this.chain.bypass()
            val owner = this.chain.head
            var link: ChainableTextWatcher? = owner?.chain
            while (link != null) {
                (link as? ListContinuationWatcher)?.bypass()
                link = link.next
            }
        }

        /**
         * Equality and hashCode use only the chain and the before-state, so filling in the after
         * fields later does not change an action's identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditAction) return false

            if (chain != other.chain) return false
            if (beforeStart != other.beforeStart) return false
            if (beforeSequence != other.beforeSequence) return false

            return true
        }

        override fun hashCode(): Int {
            var result = chain.hashCode()
            result = 31 * result + beforeStart
            result = 31 * result + beforeSequence.hashCode()
            return result
        }

        override fun toString(): String {
            return "Action(chain=$chain, beforeStart=$beforeStart, beforeSequence=$beforeSequence)"
        }


        /**
         * For example, typing "ab" over "x" at index 3 records before (3, "x") and after (3,
         * "ab"). Redo replaces 3..4 with "ab" and puts the cursor at 5. Undo replaces 3..5 with
         * "x" and puts the cursor at 4.
         */
        fun redo(editText: EditText) {
            this.refreshChain()
            editText.editableText.replace(
                beforeStart,
                beforeStart + beforeSequence.length,
                this.afterSequence
            )
            editText.setSelection(this.afterStart + afterSequence.length)
        }

        fun undo(editText: EditText) {
            this.refreshChain()
            editText.editableText.replace(
                afterStart,
                afterStart + afterSequence.length,
                this.beforeSequence
            )
            editText.setSelection(this.beforeStart + beforeSequence.length)
        }
    }

    /**
     * Recording a new edit empties the redo stack, so redo can only replay actions undone since
     * the last recorded edit.
     */
    private fun push(action: EditAction){ this.undos.push(action); this.redos.clear() }
    /**
     * Throws EmptyStackException when nothing is recorded, so onChanged relies on onBeforeChange
     * having pushed first.
     */
    private fun peekUndo(): EditAction { return this.undos.peek() }
    fun clear() { this.undos.clear(); this.redos.clear() }

    /**
     * The top of undos is the most recent edit; redos holds undone actions, with the last one
     * undone on top.
     */
    private val undos = Stack<EditAction>()
    private val redos = Stack<EditAction>()

    class HistoryWatcher(private val historian: UndoRedoHistory) : ChainableTextWatcher(null) {
        override fun onBeforeChange(
            text: CharSequence?,
            start: Int,
            lengthBeforeChange: Int,
            lengthAfterChange: Int
        ) {
            if(text != null) {
                // Store the current sequence as being edited
                this.historian.push(
                    EditAction(
                        this, start,
                        if (lengthBeforeChange == 0) "" else
                            text.subSequence(start, start + lengthBeforeChange).toString()
                    )
                )
            }
        }

        override fun onChanged(
            text: CharSequence?,
            start: Int,
            lengthBeforeChange: Int,
            lengthAfterChange: Int
        ) {
            if(text != null) {
                // Record the replacement text on the pending action
                val entry = this.historian.peekUndo()
                if(lengthAfterChange == 0 && entry.beforeSequence.isEmpty()){
                    // Nothing was removed or inserted; drop the empty action
                    this.historian.undos.pop()
                    return
                }
                // The inserted text is sliced from the already changed text, using the new length.
                entry.afterStart = start
                entry.afterSequence = text.subSequence(start, start + lengthAfterChange).toString()
            }
        }

        override fun onEdited(editable: Editable?) {
        }
    }

    /**
     * Does nothing when the stack is empty. Otherwise the undone action moves to redos so redo()
     * can replay it.
     */
    fun undo() {
        if (this.undos.empty()) return
        val action = this.undos.pop()
        action.undo(this.editText)
        this.redos.push(action)
    }

    /**
     * Does the reverse of undo(): the replayed action goes back onto undos without clearing redos.
     */
    fun redo() {
        if (this.redos.empty()) return
        val action = this.redos.pop()
        action.redo(this.editText)
        this.undos.push(action)
    }
}
