/*
 * Builds a grid of editor toolbar buttons that insert Markdown-style markup, move the caret or
 * selection, and run undo and redo on a bound EditText. The init block makes an ordered array of
 * ActionItem entries, inflates one cell per entry into the grid, and wires plain items to click
 * and long-click listeners. RepeatActionItem entries get a touch listener that fires once on press
 * and then repeats through repeatHandler while the button is held. editText and controllerView are
 * lateinit and must be assigned before any button is pressed. The cell for ToggleSelectionItem
 * becomes selectionModeView, whose selected flag the cursor actions read as the selection-mode
 * switch.
 */
package net.idik.timo.ui.editor.assistant

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.gridlayout.widget.GridLayout
import app.util4.AppUtils
import net.idik.timo.R
import textundo.UndoRedoHistory

class InputPanel(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * The EditText that every action edits; it is lateinit, so reading it before assignment
     * throws, and that includes calling refreshSelectionMode.
     */
    lateinit var editText: EditText
    lateinit var editorHistorian: UndoRedoHistory
    /**
     * Receives togglePanel after the quote, rule, bold, strikethrough and italic inserts.
     */
    lateinit var controllerView: EditorInputView

    /**
     * Characters that count as word boundaries for the word-back cursor action: ASCII punctuation,
     * full-width CJK punctuation, space, newline and tab.
     */
    internal val wordDelimiters = " !@#$%^&*()_+-=[];'{}:\"<>?,./`~，。；'】【「」：——=\n\t"

    /**
     * Memoises findViewById results by id; only lookups that find a view are stored, so a missing
     * id is searched again on each call.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * Resolved lazily on the first icon that is tinted, then reused for every icon's SRC_ATOP
     * colour filter.
     */
    private val iconColor: Int by lazy {
        com.google.firebase.a_2.ʻ(android.R.attr.textColorPrimary, context)
    }

    private fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.apply {
                viewCache[id] = this
            }
        }
    }

    /**
     * Assigned during init to the cell inflated for ToggleSelectionItem; its isSelected flag is
     * read by the word-back and line-up actions and written by refreshSelectionMode.
     */
    internal lateinit var selectionModeView: View

    init {
        // The order of this array is the order in which cells are added to the grid.
        val actions = arrayOf(
            ActionItem(R.drawable.ic_format_h_1, action = InsertHeading1(this)).apply {
                setLabel(R.string.h1)
            },
            ActionItem(R.drawable.ic_format_h_2, action = InsertHeading2(this)).apply {
                setLabel(R.string.h2)
            },
            ActionItem(R.drawable.ic_format_h_3, action = InsertHeading3(this)).apply {
                setLabel(R.string.h3)
            },
            ActionItem(R.drawable.ic_undo, action = UndoAction(this)).apply {
                setLabel(R.string.undo)
            },
            ActionItem(R.drawable.ic_redo, action = RedoAction(this)).apply {
                setLabel(R.string.redo)
            },
            RepeatActionItem(R.drawable.ic_delete, action = DeleteSelection(this)).apply {
                setLabel(R.string.delete_text)
            },
            ActionItem(R.drawable.ic_period, action = InvokeActionHandler(this)).apply {
                setLabel(R.string.action_handler_text)
            },
            ActionItem(R.drawable.ic_quote) {
                // The cursor offset equals the marker length, so the caret lands just after "> ",
                // shifted by any newlines that insertBlock prepends.
                val content = "> "
                insertBlock(content, content.length)
                togglePanel()
            }.apply {
                setLabel(R.string.quote)
            },
            ActionItem(R.drawable.ic_home_line) {
                val content = "---"
                // An offset of -1 tells insertLine not to call setSelection, so the caret stays
                // where replace left it.
                insertLine(content, -1)
                togglePanel()
            }.apply {
                setLabel(R.string.line)
            },
            ToggleSelectionItem(R.drawable.ic_drag_move_line).apply {
                setLabel(R.string.swipe_move_selection)
            },
            ActionItem(R.drawable.ic_select_all) {

                // When the whole text is already selected, the selection collapses to the end, so
                // repeated presses alternate between all and none.
                if (editText.selectionStart == 0 && editText.selectionEnd == editText.length()) {
                    editText.setSelection(editText.length())
                } else {
                    editText.selectAll()
                    // Reads TextView's private mEditor field and calls
                    // Editor.startSelectionActionModeAsync(false) on it to show the floating
                    // selection toolbar after selectAll; if any reflection step throws, the trace
                    // is printed and the text stays selected without the toolbar.
                    try {
                        val editor = TextView::class.java.getDeclaredField("mEditor")
                        editor.isAccessible = true
                        val editorOo = editor[editText]
                        val startSelectionActionModeAsyncMethod = Class.forName("android.widget.Editor")
                            .getDeclaredMethod(
                                "startSelectionActionModeAsync",
                                Boolean::class.javaPrimitiveType
                            )
                        startSelectionActionModeAsyncMethod.isAccessible = true
                        startSelectionActionModeAsyncMethod.invoke(editorOo, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.apply {
                setLabel(R.string.select_all)
            },
            ActionItem(R.drawable.ic_enter_line) {
                // A negative selection index (no cursor) is clamped to 0.
                var start = Math.max(editText.selectionStart, 0)
                var end = Math.max(editText.selectionEnd, 0)

                // Three XORs swap start and end without a temporary, so replace gets an ascending
                // range when the selection was made backwards.
                if (start > end) {
                    start = start xor end
                    end = start xor end
                    start = start xor end
                }
                // Replaces the selected text with one newline, or inserts one at the caret when
                // the selection is empty.
                editText.text.replace(start, end, "\n")
            }.apply {
                setNewLineLabel()
            },
            ActionItem(R.drawable.ic_bold) {
                // An offset of 2 puts the caret between the two marker pairs, as in "**|**", or
                // before the wrapped text when there was a selection.
                insertInline("****", 2)
                togglePanel()
            }.apply {
                setLabel(R.string.bold)
            },
            ActionItem(R.drawable.ic_strikethrough) {
                insertInline("~~~~", 2)
                togglePanel()
            }.apply {
                setLabel(R.string.strikethrough)
            },
            ActionItem(R.drawable.ic_italic) {
                // An offset of 1 puts the caret between the single asterisks.
                insertInline("**", 1)
                togglePanel()
            }.apply {
                setLabel(R.string.italic)
            },
            RepeatActionItem(R.drawable.ic_format_cursor) { view ->

                val end = Math.max(editText.selectionEnd, 0)
                // At offset 0 nothing precedes the caret, so the press does nothing.
                if (end != 0) {
                    // Walk back to the previous delimiter
                    var pos = end
                    // Scans backwards for a delimiter. With "foo bar" and the caret at 7, the scan
                    // stops at index 3 (the space); 3+1 is not 7, so pos becomes 4, the start of
                    // "bar". A second press from 4 stops at 3 immediately; 3+1 equals 4, so pos
                    // stays 3 and the caret steps onto the space.
                    while (pos > 0) {
                        pos--
                        if (wordDelimiters.contains(editText.text[pos])) {
                            break
                        }
                    }
                    if (pos + 1 != end) {
                        pos++
                    }
                    // Passes whether selection mode is on, together with the target offset.
                    setCursorPosition(editText, pos, selectionModeView.isSelected)
                }

            }.apply {
                setLabel(R.string.select_word)
            },
            RepeatActionItem(R.drawable.ic_text_line) { view ->
                val select = selectionModeView.isSelected
                val beforeP = editText.selectionEnd
                var currentLine = editText.layout.getLineForOffset(beforeP)

                // Moves up one line. The --currentLine inside the condition decrements once, so
                // both branches target the previous line. When both lines share a paragraph
                // direction, the caret keeps its horizontal x position; otherwise it goes to the
                // start of the line above.
                if (currentLine > 0) {
                    val offset =
                        if (editText.layout.getParagraphDirection(currentLine) == editText.layout.getParagraphDirection(
                                --currentLine
                            )
                        ) {
                            val x = editText.layout.getPrimaryHorizontal(beforeP)
                            editText.layout.getOffsetForHorizontal(currentLine, x)
                        } else {
                            editText.layout.getLineStart(currentLine)
                        }
                    setCursorPosition(editText, offset, select)
                } else {
                    // On the first line the caret jumps to offset 0, unless it is already there.
                    if (beforeP != 0) {
                        setCursorPosition(editText, 0, select)
                    }
                }
            }.apply {
                setLabel(R.string.select_line)
            },
            RepeatActionItem(R.drawable.ic_speaker, action = ExtendSelectionToWordEnd(this)).apply {
                setLabel(R.string.extend_select_to_end)
            },
            ActionItem(R.drawable.ic_list_unordered, action = InsertBulletItem(this)).apply {
                setLabel(R.string.ordered_list)
            },
            ActionItem(R.drawable.ic_list_ordered, action = InsertNumberedItem(this)).apply {
                setLabel(R.string.unordered_list)
            },
            ActionItem(R.drawable.ic_single_select, action = ToggleSelectionMode(this)).apply {
                setLabel(R.string.toggle_selection_mode)
            },
            RepeatActionItem(R.drawable.ic_left_sequential, action = MoveSelectionLeft(this)).apply {
                setLabel(R.string.left_selection_text)
            },
            RepeatActionItem(
                R.drawable.ic_down_sequential,
                action = MoveSelectionDownLine(this)
            ).apply {
                setLabel(R.string.down_line_selection)
            },
            RepeatActionItem(
                R.drawable.ic_right_sequential,
                action = MoveSelectionRight(this)
            ).apply {
                setLabel(R.string.right_selection_text)
            }
        )

        inflate(context, R.layout.layout_editor_input_panel, this)
        // Each cell is inflated with attachToRoot false so it can be configured before addView
        // puts it into the grid.
        for (action in actions) {
            LayoutInflater.from(context).inflate(
                R.layout.layout_editor_input_item,
                findCachedView(R.id.gridLayout) as GridLayout?,
                false
            ).let {

                // Only one ToggleSelectionItem is in the array, so selectionModeView is assigned
                // exactly once.
                if (action is ToggleSelectionItem) {
                    selectionModeView = it
                }

                action.iconRes?.let { iconRes ->
                    it.findViewById<ImageView>(R.id.icon).apply {
                        setImageResource(iconRes)
                        setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }

                // An item with a null action gets no listeners and stays inert.
                action.action?.let { _ ->

                    if (action is RepeatActionItem) {
                        // Repeat items use a raw touch listener so that press and release can be
                        // seen separately; other items use click and long-click.
                        it.setOnTouchListener(ItemTouchListener(action, this))
                    } else {
                        it.setOnClickListener(ItemClickListener(it, action))

                        it.setOnLongClickListener(ItemLongClickListener(it, action))
                    }
                }
                (findCachedView(R.id.gridLayout) as GridLayout).addView(it)
            }
        }
    }

    /**
     * Property initialisers and init run in textual order, so this handler is created after the
     * init block. It is only read from touch callbacks, which come later. It posts to the main
     * looper.
     */
    internal val repeatHandler: Handler = Handler(Looper.getMainLooper())

    private fun togglePanel() {
        controllerView.togglePanel()
    }

    // Wraps the selection (if any) with the inline markup, padded by spaces
    private fun insertInline(content: String, cursorOffset: Int) {
        // Example: with "a|" (caret 1, no selection) and bold, the text becomes " ****" with
        // offset 3 because 'a' precedes it. A trailing space is added because the caret is at the
        // end, giving "a **** " with the caret at 4.
        var text = content
        var offset = cursorOffset
        var start = Math.max(editText.selectionStart, 0)
        var end = Math.max(editText.selectionEnd, 0)

        if (start > end) {
            start = start xor end
            end = start xor end
            start = start xor end
        }
        // A non-empty selection is spliced in at the offset, so "hi" with "****" and offset 2
        // becomes "**hi**".
        if (end > start) {
            text = "" + text.subSequence(0, offset) + editText.text.subSequence(start, end) +
                    text.subSequence(offset, text.length)
        }
        if (start > 0 && editText.text[start - 1] != ' ') {
            if (offset != -1) {
                offset++
            }
            text = " $text"
        }
        // A space is appended at the end of the text or when the next character is not already a
        // space.
        val result = if (editText.text.length <= end || editText.text[end] != ' ') "$text " else text
        editText.text.replace(start, end, result)
        // Sets a collapsed caret at start plus offset, counted within the inserted text.
        if (offset != -1) {
            editText.setSelection(start + offset)
        }
    }

    // Replaces the selection with the content on a line of its own
    private fun insertLine(content: String, cursorOffset: Int) {
        var text = content
        var offset = cursorOffset
        var start = Math.max(editText.selectionStart, 0)
        var end = Math.max(editText.selectionEnd, 0)

        if (start > end) {
            start = start xor end
            end = start xor end
            start = start xor end
        }
        // A newline is prepended unless the insertion point is already at a line start. "ab|cd"
        // with "---" becomes "ab\n---\ncd".
        if (start > 0 && editText.text[start - 1] != '\n') {
            if (offset != -1) {
                offset++
            }
            text = "\n$text"
        }
        val result = if (editText.length() <= end || editText.text[end] != '\n') "$text\n" else text
        editText.text.replace(start, end, result)
        if (offset != -1) {
            editText.setSelection(start + offset)
        }
    }

    // Replaces the selection with the content separated by blank lines
    private fun insertBlock(content: String, cursorOffset: Int) {
        var text = content
        var offset = cursorOffset
        var start = Math.max(editText.selectionStart, 0)
        var end = Math.max(editText.selectionEnd, 0)

        if (start > end) {
            start = start xor end
            end = start xor end
            start = start xor end
        }
        // Pads before the content up to a blank line. start == 1 is handled on its own because
        // text[start - 2] would be out of range there. Example: "x\n|" at 2 has one newline before
        // it, so one more is added and the offset grows by 1.
        if (start > 0) {
            if (start == 1) {
                if (editText.text[start - 1] != '\n') {
                    if (offset != -1) {
                        offset += 2
                    }
                    text = "\n\n$text"
                }
            } else if (editText.text[start - 1] != '\n') {
                if (offset != -1) {
                    offset += 2
                }
                text = "\n\n$text"
            } else if (editText.text[start - 2] != '\n') {
                if (offset != -1) {
                    offset++
                }
                text = "\n$text"
            }
        }
        // After the content, newlines are added to make a blank line when at least one character
        // follows; at the very end of the text, nothing is appended.
        val length = editText.length()
        val next = end + 1
        if (length > next) {
            if (editText.text[end] != '\n') {
                text = "$text\n\n"
            } else if (editText.text[next] != '\n') {
                text = "$text\n"
            }
        } else if (editText.length() > end) {
            text = if (editText.text[end] != '\n') {
                "$text\n\n"
            } else {
                "$text\n"
            }
        }
        editText.text.replace(start, end, text)
        if (offset != -1) {
            editText.setSelection(start + offset)
        }
    }

    companion object {

        @JvmStatic
        @JvmName("handleTouch")
        internal fun onTouchItem(
            item: ActionItem,
            panel: InputPanel,
            view: View,
            motionEvent: MotionEvent
        ) {
            // ACTION_MASK strips the pointer-index bits so that masked down and up events still
            // match.
            when (motionEvent.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                    AppUtils.performFeedback(view, false)
                    // The action fires once immediately; after 500 ms ChannelController starts
                    // repeating it every 100 ms, so a one-second hold runs it about seven times.
                    item.perform(view)
                    panel.repeatHandler.postDelayed(ChannelController(item, view, panel), 500)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    // A null token removes every pending callback on this handler, which stops the
                    // repeat chain whichever item started it.
                    panel.repeatHandler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    /**
     * Pairs an optional icon with an optional action. perform does nothing when action is null.
     * The JvmName annotations expose perform as onClick and the label getter as getHint to Java
     * callers.
     */
    internal open class ActionItem(
        @DrawableRes internal val iconRes: Int?,
        internal val action: ((View) -> Unit)?
    ) {
        @get:JvmName("getHint")
        internal var label: String? = null
            private set

        @JvmName("onClick")
        internal fun perform(view: View) {
            action?.invoke(view)
        }

        /**
         * Sets a literal label rather than one from a string resource.
         */
        internal fun setNewLineLabel() {
            label = "换行"
        }

        internal fun setLabel(@StringRes id: Int) {
            label = com.google.firebase.a_2.ˊ(id)
        }
    }

    // Repeats its action while held down
    private class RepeatActionItem(
        @DrawableRes iconRes: Int?,
        action: ((View) -> Unit)?
    ) : ActionItem(iconRes, action)

    /**
     * An inner class, so its lambda can reach editText. Turning the toggle off collapses the
     * selection to its end; turning it on calls showInsertionActionMode.
     */
    internal inner class ToggleSelectionItem(@DrawableRes iconRes: Int?) :
        ActionItem(iconRes, { view ->
            view.isSelected = !view.isSelected
            if (!view.isSelected) {
                editText.setSelection(editText.selectionEnd)
            } else {
                showInsertionActionMode(editText)
            }
        })

    /**
     * The toggle cell is selected exactly when the EditText has a selection; init and editText
     * must both be set up before this is called.
     */
    fun refreshSelectionMode() {
        selectionModeView.isSelected = editText.hasSelection()
    }

    /**
     * Called when the panel opens: the selection-mode row follows the editor's selection.
     */
    fun resetContent() {
        refreshSelectionMode()
    }

}
