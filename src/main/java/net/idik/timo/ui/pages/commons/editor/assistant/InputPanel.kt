/*
 * Builds a grid of Markdown editing buttons for an EditText and applies each button's edit to that
 * field's text and selection. The init block creates 24 action items in grid order and inflates
 * the panel layout. It then inflates one cell per item into the grid, giving MoveItem cells a
 * touch listener and the other cells click and long-click listeners. Each action lambda receives
 * the panel and an Int. Most edits go through insertText for inline markers, insertNewlineWrapped
 * for markup on its own line, or insertBlock for markup set off by blank lines. Undo, redo and the
 * selection items read or write history through editorHistorian.
 */
package net.idik.timo.ui.pages.commons.editor.assistant

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import kotlin.math.max
import kotlin.math.min

import kw.IdGetter

import ow.getString

import rx.MoveItem
import rx.MoveTouchListener
import rx.SelectionItem

import sx.EditorHistorian

import yw.DrawableResources
import yw.IdResources
import yw.LayoutResources
import yw.StringResources

import ex.ItemClickListener

import a40.ItemLongClickListener

class InputPanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, DEFAULT_VALUE) {

    companion object {
        /**
         * Passed as the defStyleAttr argument of FrameLayout; 0 applies no default style
         * attribute.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Inserts inline markup, wrapping the current selection and padding it with spaces.
         */
        @JvmStatic
        fun insertText(inputPanel: InputPanel, insertString: String, expectedSelectionOffset: Int) {
            var insertString = insertString
            var expectedSelectionOffset = expectedSelectionOffset
            // Negative selection values, which EditText reports when it has no selection, are
            // clamped to 0 so the indexing below stays in range.
            var selectionStart = Math.max(inputPanel.editText.selectionStart, 0)
            var selectionEnd = Math.max(inputPanel.editText.selectionEnd, 0)

            if (selectionStart > selectionEnd) {
                // These three XOR assignments swap start and end without a temporary, so a
                // selection made backwards is handled with start <= end.
                selectionStart = selectionStart xor selectionEnd
                selectionEnd = selectionStart xor selectionEnd
                selectionStart = selectionStart xor selectionEnd
            }

            if (selectionEnd > selectionStart) {
                // With text selected, the selection is placed at expectedSelectionOffset inside
                // the marker, so "****" with offset 2 and selected "ab" becomes "**ab**"; the
                // offset must lie within insertString here, since subSequence throws otherwise.
                insertString = insertString.subSequence(0, expectedSelectionOffset).toString() +
                        inputPanel.editText.text.subSequence(selectionStart, selectionEnd) +
                        insertString.subSequence(expectedSelectionOffset, insertString.length)
            }

            // A space is prepended when the character before the insertion is not a space, and the
            // cursor offset moves by one to stay inside the marker; at index 0 nothing is
            // prepended.
            if (selectionStart > 0) {
                if (inputPanel.editText.text[selectionStart - 1] != ' ') {
                    if (expectedSelectionOffset != -1) {
                        expectedSelectionOffset++
                    }
                    insertString = " $insertString"
                }
            }

            // A trailing space is added unless the next character is already a space, and it is
            // also added when the insertion is at the very end of the text.
            if (inputPanel.editText.text.length > selectionEnd) {
                if (inputPanel.editText.text[selectionEnd] != ' ') {
                    insertString = "$insertString "
                }
            } else {
                insertString = "$insertString "
            }

            // Example: text "x" with the cursor at 1 and "****" with offset 2 gives " **** ", so
            // the text becomes "x **** " and the cursor lands at 1 + 3 = 4, between the two
            // asterisk pairs.
            inputPanel.editText.text.replace(selectionStart, selectionEnd, insertString)

            // An offset of -1 leaves the selection wherever replace put it.
            if (expectedSelectionOffset != -1) {
                inputPanel.editText.setSelection(selectionStart + expectedSelectionOffset)
            }
        }

    }

    /**
     * The owner must assign these before any cell handler runs, because reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText
    lateinit var editorHistorian: EditorHistorian
    lateinit var controllerView: EditorInputView
    /**
     * Lazy so that the lookup happens only after the panel layout has been inflated in init.
     */
    private val gridLayout by lazy {
        findViewById<ViewGroup>(
                IdResources.gridlayout
        )
    }
    /**
     * Characters that end a word when the selection item expands the cursor to the surrounding
     * word; besides ASCII punctuation the set holds space, newline, tab and full-width
     * punctuation.
     */
    private val punctuationChars = " !@#$%^&*()_+-=[];'{}:\"<>?,./`~，。；'】【「」：——=\n\t"
    /**
     * Cell view of the selection item, assigned in init; the selection lambda dereferences it with
     * !!, so it must be set before that cell can be tapped.
     */
    private var selectionView: View? = null
    /**
     * Posting through this handler runs the selection work in a later message on the main thread,
     * after the current event handling returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The array index fixes each action's position, because cells are added to the grid in
        // this order.
        val items = Array(24) {
            when (it) {
                // The header items pass the caller's Int argument on as the cursor offset, while
                // the other items ignore it and use fixed offsets.
                0 -> IdGetter(DrawableResources.icon_editor_header_1) { s: InputPanel, padding: Int -> s.insertNewlineWrapped(padding, "#") }.apply {
                    title = getString(StringResources.input_panel_item_title_1)
                }
                1 -> IdGetter(DrawableResources.icon_editor_header_2) { s: InputPanel, padding: Int -> s.insertNewlineWrapped(padding, "##") }.apply {
                    title = getString(StringResources.input_panel_item_title_2)
                }
                2 -> IdGetter(DrawableResources.icon_editor_header_3) { s: InputPanel, padding: Int -> s.insertNewlineWrapped(padding, "###") }.apply {
                    title = getString(StringResources.input_panel_item_title_3)
                }

                3 -> IdGetter(DrawableResources.icon_editor_undo) { s: InputPanel, _: Int ->
                    s.editorHistorian.undo(s.editText.text)
                }.apply {
                    title = getString(StringResources.input_panel_item_undo)
                }
                4 -> IdGetter(DrawableResources.icon_editor_redo) { s: InputPanel, _: Int ->
                    s.editorHistorian.redo(s.editText.text)
                }.apply {
                    title = getString(StringResources.input_panel_item_redo)
                }
                5 -> MoveItem(DrawableResources.icon_editor_delete) { s: InputPanel, _: Int ->
                    val editor = s.editText.text

                    val start = Math.max(s.editText.selectionStart, 0)
                    val end = Math.max(s.editText.selectionEnd, 0)
                    val from = min(start, end)
                    val to = max(start, end)
                    // Example: with the cursor at 3 and no selection, delete(2, 3) removes the
                    // character before the cursor; at 0 the call becomes delete(0, 0) and changes
                    // nothing; with a selection the whole range is removed.
                    editor.delete(if (from == to) max(from - 1, 0) else from, to)
                }.apply {
                    title = getString(StringResources.input_panel_item_delete)
                }
                6 -> IdGetter(DrawableResources.icon_home_action_gallery) {
                    _: InputPanel, _: Int ->
                }.apply {
                    title = getString(StringResources.input_panel_item_insert_image)
                }
                7 -> IdGetter(DrawableResources.icon_quote) { s: InputPanel, _: Int -> s.insertNewlineWrapped(2, "> ") }.apply {
                    title = getString(StringResources.input_panel_item_insert_quote)
                }
                8 -> IdGetter(DrawableResources.icon_editor_divider_line) { s: InputPanel, _: Int -> s.insertNewlineWrapped(3, "---") }.apply {
                    title = getString(StringResources.input_panel_item_divider_line)
                }

                // Toggles between two states. With a selection it collapses the cursor to the end
                // of the text and slides the cell up. Without one it slides the cell back to 0 and
                // selects the word around the cursor. History is snapshotted first so that the
                // change can be undone.
                9 -> SelectionItem(DrawableResources.icon_editor_selection) {
                    s: InputPanel, _: Int ->
                    s.editorHistorian.snapshot(s.editText.text)

                    val text = s.editText

                    // Captured before posting, so the branch follows the selection at tap time
                    // rather than the selection when the post runs.
                    val containsSelection = s.editText.selectionStart != s.editText.selectionEnd

                    mainHandler.post {
                        if (containsSelection) {
                            // Animating translationY from 0 to minus the view's bottom moves the
                            // cell up by its own bottom coordinate.
                            ValueAnimator.ofFloat(0f, -s.selectionView!!.bottom.toFloat())
                                    .apply {
                                        addUpdateListener {
                                            s.selectionView!!.translationY = it.animatedValue as Float
                                        }

                                        start()
                                        s.editText.setSelection(s.editText.text.length, s.editText.text.length)
                                    }
                        } else {
                            ValueAnimator.ofFloat(-s.selectionView!!.bottom.toFloat(), 0f)
                                    .apply {
                                        addUpdateListener {
                                            s.selectionView!!.translationY = it.animatedValue as Float
                                        }

                                        start()

                                        // Posted a second time so that the word selection is
                                        // computed in a later message, after the animation has
                                        // started.
                                        mainHandler.post {
                                            var validStartIndex = text.selectionStart
                                            var validEndIndex = text.selectionEnd

                                            // A value of -1 means the field has no selection, so
                                            // the cursor is put at the end of the text instead.
                                            if (validStartIndex == -1) {
                                                validStartIndex = s.editText.text.length
                                                s.editText.setSelection(validStartIndex, validStartIndex)
                                            } else {
                                                // Walks left until the preceding character is a
                                                // boundary or the index reaches 0, so the start
                                                // lands on the first character of the word.
                                                if (validStartIndex - 1 >= 0) {
                                                    while (validStartIndex != 0 &&
                                                            !s.punctuationChars.contains(s.editText.text[validStartIndex - 1])) {
                                                        validStartIndex--
                                                    }
                                                }

                                                // Walks right until a boundary or the end of the text.
                                                // Example: "hi there" with the cursor at 5 gives
                                                // start 3 and end 8, so 3..8 ("there") is selected.
                                                if (validEndIndex < s.editText.text.length) {
                                                    while (validEndIndex < s.editText.text.length &&
                                                            !s.punctuationChars.contains(s.editText.text[validEndIndex]))
                                                        validEndIndex++
                                                }

                                                // The end equals length when the word reaches the
                                                // end of the text. In that case the selection runs
                                                // to the end.
                                                if (validEndIndex == s.editText.text.length) {
                                                    s.editText.setSelection(validStartIndex, s.editText.text.length)
                                                } else {
                                                    s.editText.setSelection(validStartIndex, validEndIndex)
                                                }
                                            }
                                        }
                                    }
                        }
                    }

                }.apply {
                    title = getString(StringResources.input_panel_item_selection)
                }
                10 -> IdGetter(DrawableResources.icon_editor_select_all) { s: InputPanel, _: Int ->
                    s.editorHistorian.snapshot(s.editText.text)
                    // The snapshot is taken before selecting all so that the prior state stays in
                    // history.
                    s.editText.setSelection(0, s.editText.text.length)
                }.apply {
                    title = getString(StringResources.input_panel_item_select_all)
                }
                // With an empty marker only the padding is inserted: "\n" before unless the
                // previous character is a newline, and "\n" after unless the next one is.
                11 -> IdGetter(DrawableResources.icon_editor_enter) { s: InputPanel, _: Int -> s.insertNewlineWrapped(1, "") }.apply {
                    title = "换行"
                }
                // Bold, strikethrough and italic markers are split in half by the offset, so any
                // selected text ends up between the two halves.
                12 -> IdGetter(DrawableResources.icon_editor_bold) { s: InputPanel, _: Int -> insertText(s, "****", 2) }.apply {
                    title = getString(StringResources.input_panel_item_bold)
                }
                13 -> IdGetter(DrawableResources.icon_editor_strikethrough) { s: InputPanel, _: Int -> insertText(s, "~~~~", 2) }.apply {
                    title = getString(StringResources.input_panel_item_strikethrough)
                }
                14 -> IdGetter(DrawableResources.icon_editor_italic) { s: InputPanel, _: Int -> insertText(s, "**", 1) }.apply {
                    title = getString(StringResources.input_panel_item_italic)
                }
                15 -> MoveItem(DrawableResources.icon_move_leftest) { s: InputPanel, _: Int ->
                    s.editText.setSelection(0, 0)
                }.apply {
                    title = getString(StringResources.input_panel_item_move_leftest)
                }
                16 -> MoveItem(DrawableResources.icon_move_up) { s: InputPanel, _: Int -> }.apply {
                    title = getString(StringResources.input_panel_item_move_up)
                }
                17 -> MoveItem(DrawableResources.icon_move_rightest) { s: InputPanel, _: Int ->
                    val text = s.editText.text
                    s.editText.setSelection(text.length, text.length)
                }.apply {
                    title = getString(StringResources.input_panel_item_move_rightest)
                }
                // List markers go through insertBlock, so the item is set off from surrounding
                // text by blank lines, and the offset places the cursor right after the marker.
                18 -> IdGetter(DrawableResources.icon_editor_unorder_list) { s: InputPanel, _: Int -> s.insertBlock(2, "- ") }.apply {
                    title = getString(StringResources.input_panel_item_unorder_list)
                }
                19 -> IdGetter(DrawableResources.icon_editor_order_list) { s: InputPanel, _: Int -> s.insertBlock(3, "1. ") }.apply {
                    title = getString(StringResources.input_panel_item_order_list)
                }

                20 -> IdGetter(DrawableResources.icon_editor_task) { s: InputPanel, _: Int -> insertText(s, "---", 2) }.apply {
                    title = getString(StringResources.input_panel_item_task)
                }
                21 -> MoveItem(DrawableResources.icon_move_left) { s: InputPanel, _: Int -> }.apply {
                    title = getString(StringResources.input_panel_item_move_left)
                }
                22 -> MoveItem(DrawableResources.icon_move_down) { s: InputPanel, _: Int -> }.apply {
                    title = getString(StringResources.input_panel_item_move_down)
                }
                23 -> MoveItem(DrawableResources.icon_move_right) { s: InputPanel, _: Int -> }.apply {
                    title = getString(StringResources.input_panel_item_move_right)
                }
                else -> throw IndexOutOfBoundsException()
            }
        }

        // Must run before the loop, because gridLayout's lazy lookup needs this layout to be in
        // the view tree.
        View.inflate(context, LayoutResources.view_assistant_panel, this)

        for (item in items) {
            val view = LayoutInflater.from(context)
                    .inflate(LayoutResources.item_assistant_panel, gridLayout, false)

            // Only the item at index 9 is a SelectionItem, so selectionView ends up holding its
            // cell.
            if (item is SelectionItem) {
                selectionView = view
            }

            // Items without an icon leave the cell's ImageView as inflated.
            item.icon?.let {
                view.findViewById<ImageView>(IdResources.icon).setImageResource(it)
            }

            // Items whose listener is null get a cell with no handlers attached.
            if (item.listener != null) {
                // Move items repeat while pressed, the others react to clicks
                if (item is MoveItem) {
                    view.setOnTouchListener(MoveTouchListener(item, this))
                } else {
                    view.setOnClickListener(ItemClickListener(view, 4, item))
                    view.setOnLongClickListener(ItemLongClickListener(view, 1, item))
                }
            }

            gridLayout.addView(view)
        }
    }

    /**
     * Puts insertString on its own line. A newline is prepended unless the cursor already follows
     * one, and a newline is appended unless the next character is one. Selected text is replaced,
     * not wrapped. Example: "ab" with the cursor at 2 and "#" with offset 1 gives "\n#\n", so the
     * text becomes "ab\n#\n" and the cursor lands at 2 + 2 = 4, right after "#".
     */
    fun insertNewlineWrapped(expectedSelectionOffset: Int, insertString: String) {
        var expectedSelectionOffset = expectedSelectionOffset
        var insertString = insertString
        var selectionStart = Math.max(editText.selectionStart, 0)
        var selectionEnd = Math.max(editText.selectionEnd, 0)

        if (selectionStart > selectionEnd) {
            selectionStart = selectionStart xor selectionEnd
            selectionEnd = selectionStart xor selectionEnd
            selectionStart = selectionStart xor selectionEnd
        }

        if (selectionStart > 0) {
            if (editText.text[selectionStart - 1] != '\n') {
                if (expectedSelectionOffset != -1) {
                    expectedSelectionOffset++
                }
                insertString = "\n$insertString"
            }
        }

        // The length check comes first, so short-circuiting keeps the index read from going past
        // the end.
        if (editText.length() <= selectionEnd || editText.text[selectionEnd] != '\n') {
            insertString += "\n"
        }

        editText.text.replace(selectionStart, selectionEnd, insertString)

        if (expectedSelectionOffset != -1) {
            editText.setSelection(selectionStart + expectedSelectionOffset)
        }
    }

    /**
     * Surrounds insertString with blank lines: enough newlines are added so that two precede it
     * and two follow it, with nothing added after when the selection ends the text. Example:
     * "abcd" with the cursor at 2 and "- " with offset 2 gives "\n\n- \n\n", so the text becomes
     * "ab\n\n- \n\ncd" and the cursor lands at 2 + 4 = 6, right after "- ".
     */
    fun insertBlock(expectedSelectionOffset: Int, insertString: String) {
        var expectedSelectionOffset = expectedSelectionOffset
        var insertString = insertString

        var selectionStart = if (editText.selectionStart < 0) 0 else editText.selectionStart
        var selectionEnd = if (editText.selectionEnd < 0) 0 else editText.selectionEnd

        if (selectionStart > selectionEnd) {
            selectionStart = selectionStart xor selectionEnd
            selectionEnd = selectionStart xor selectionEnd
            selectionStart = selectionStart xor selectionEnd
        }

        if (selectionStart > 0) {
            // With only one character before the cursor, index selectionStart - 2 would be -1, so
            // only that one character is checked.
            if (selectionStart == 1) {
                // only one character precedes the selection
                if (editText.text[selectionStart - 1] != '\n') {
                    if (expectedSelectionOffset != -1) {
                        expectedSelectionOffset += 2
                    }

                    insertString = "\n\n$insertString"
                }
            } else {
                if (editText.text[selectionStart - 1] != '\n') {
                    if (expectedSelectionOffset != -1) {
                        expectedSelectionOffset += 2
                    }

                    insertString = "\n\n$insertString"

                } else {
                    // One newline already precedes the insertion, so one more makes a blank line;
                    // if two precede it, nothing is added.
                    if (editText.text[selectionStart - 2] != '\n') {
                        if (expectedSelectionOffset != -1) {
                            expectedSelectionOffset++
                        }

                        insertString = "\n$insertString"
                    }
                }
            }
        }

        // At least two characters follow. Two newlines are added if the next character is not a
        // newline, one if only the next character is, and none if both are.
        if (editText.length() > selectionEnd + 1) {
            if (editText.text[selectionEnd] != '\n') {
                insertString += "\n\n"
            } else {
                if (editText.text[selectionEnd + 1] != '\n') {
                    insertString += "\n"
                }
            }
        } else {
            // Exactly one character follows here; nothing is appended when the selection ends at
            // the end of the text.
            if (editText.length() > selectionEnd) {
                if (editText.text[selectionEnd] != '\n') {
                    insertString += "\n\n"
                } else {
                    insertString += "\n"
                }
            }
        }

        editText.text.replace(selectionStart, selectionEnd, insertString)

        if (expectedSelectionOffset != -1) {
            editText.setSelection(selectionStart + expectedSelectionOffset)
        }
    }
}
