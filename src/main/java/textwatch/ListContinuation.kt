/*
 * Continues markdown-style lists when a newline is typed. onChanged takes the line before the new
 * newline and tries the numbered, lettered, checkbox and bullet patterns in that order. It only
 * stores an EditAction, which onEdited applies during afterTextChanged of the same edit. An item
 * with text gets the next marker inserted after the newline. A bare marker is deleted together
 * with the newline, which ends the list.
 */
package textwatch

import android.text.Editable
import java.util.regex.Pattern

object ListContinuation {

    /**
     * Group 1 is the indent, number, separator and optional space; group 2 is the number; group 3
     * is the item text.
     */
    val numberPattern = Pattern.compile("^( *(\\d{1,4})[.、] ?)(.*)$")
    /**
     * Ranges stop at y, so the incremented letter is still a letter.
     */
    val letterPattern = Pattern.compile("^( *([A-Ya-y])[.、] ?)(.*)$")
    val bulletPattern = Pattern.compile("^( *[-*] )(.*)$")
    val checkboxPattern = Pattern.compile("^ *(- \\[[ xX]] )(.*)$", Pattern.MULTILINE)
    /**
     * 延遲編輯動作
     */
    interface EditAction {
        fun apply(editable: Editable)
    }

    /**
     * bypass is called first, so the given watcher forwards the insert's own change events
     * unexamined.
     */
    class InsertAction(
        private val chain: ChainableTextWatcher,
        private val position: Int,
        text: String,
    ) : EditAction {
        private val text: CharSequence = text
        override fun apply(editable: Editable) {
            chain.bypass()
            editable.insert(position, text)
        }
    }

    class DeleteAction(
        private val chain: ChainableTextWatcher,
        private val start: Int,
        private val end: Int,
    ) : EditAction {
        private val replacement: CharSequence = ""
        override fun apply(editable: Editable) {
            chain.bypass()
            editable.replace(start, end, replacement)
        }
    }

    class ListContinuationWatcher(next: ChainableTextWatcher?) : ChainableTextWatcher(next) {

        /**
         * Holds at most one deferred edit, consumed by the next onEdited.
         */
        private var pendingAction: EditAction? = null

        override fun onEdited(editable: Editable?) {
            val action = pendingAction
            if (action != null && editable != null) {
                pendingAction = null
                action.apply(editable)
            }
        }

        override fun onBeforeChange(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            // Here count is the number of characters replaced and after is the number inserted, so
            // the check below accepts only a single typed '\n'.
            if (sequence == null) return
            // 偵測換行：只在新增一個 '\n' 且無刪除時
            if (count != 0 || after != 1 || '\n' != sequence[start]) return
            // 取得游標前的行內容
            var lineStart = -1
            for (i in start - 1 downTo 0) {
                if ('\n' == sequence[i]) {
                    lineStart = i + 1
                    break
                }
            }
            if (lineStart < 0) lineStart = 0
            // For example, text "a\n1. b\n" with the newline at 6 gives lineStart 2 and line "1.
            // b".
            val line = sequence.subSequence(lineStart, start)
            // 嘗試匹配有序清單
            var matcher = numberPattern.matcher(line)
            if (matcher.matches()) {
                // For a bare "1. " at lineStart 0, group 1 has length 3, so deleting 0..4 removes
                // the prefix and the newline.
                pendingAction = if (matcher.end(3) - matcher.start(3) == 0) {
                    // 空項目：刪除整行前綴
                    DeleteAction(this, lineStart, lineStart + matcher.group(1).length + 1)
                } else {
                    // 遞增數字
                    val numStr = matcher.group(2)
                    val nextNum = numStr.toInt() + 1
                    val prefix = matcher.group(1)
                    // The prefix holds the digits only once, so only the number changes: "  9. "
                    // becomes "  10. ".
                    var newPrefix = prefix.replace(numStr, nextNum.toString(), false)
                    InsertAction(this, start + 1, newPrefix)
                }
                return
            }
            // 嘗試匹配英文字母清單
            matcher = letterPattern.matcher(line)
            if (matcher.matches()) {
                pendingAction = if (matcher.end(3) - matcher.start(3) == 0) {
                    // 空項目：刪除整行前綴
                    DeleteAction(this, lineStart, lineStart + matcher.group(1).length + 1)
                } else {
                    // 遞增字母
                    val letter = matcher.group(2)
                    // Adding 1 to a Char gives the next one: 'b' becomes 'c'.
                    val nextLetter = letter[0] + 1
                    val prefix = matcher.group(1)
                    val newPrefix = prefix.replace(letter, nextLetter.toString(), false)
                    InsertAction(this, start + 1, newPrefix)
                }
                return
            }
            // 嘗試匹配勾選清單
            matcher = checkboxPattern.matcher(line)
            // Tried before bullets because "- [x] done" also matches bulletPattern; a new box is
            // always unchecked.
            if (matcher.matches()) {
                // The range runs from the line start through the marker and the newline.
                pendingAction = if (matcher.end(2) - matcher.start(2) == 0) {
                    // 空項目：刪除整行
                    DeleteAction(this, lineStart, lineStart + matcher.end(1) + 1)
                } else {
                    // 插入新的未勾選項目
                    InsertAction(this, start + 1, "- [ ] ")
                }
                return
            }
            // 嘗試匹配無序清單
            matcher = bulletPattern.matcher(line)
            // Group 1 is reused verbatim, which keeps the indentation and the - or * marker.
            if (matcher.matches()) {
                pendingAction = if (matcher.end(2) - matcher.start(2) == 0) {
                    // 空項目：刪除整行前綴
                    DeleteAction(this, lineStart, lineStart + matcher.group(1).length + 1)
                } else {
                    // 插入同樣的項目符號
                    InsertAction(this, start + 1, matcher.group(1))
                }
                return
            }
        }
    }
}
