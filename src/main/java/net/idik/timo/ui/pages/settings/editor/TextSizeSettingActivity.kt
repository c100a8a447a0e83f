/*
 * Settings screen that previews a text size on a demo editor view. The size is set from a seek bar
 * or from a reset-to-default menu action. In onCreate, a text-watcher chain is built: the head,
 * then a default watcher, then the editor watcher last. Each node's tail points at the editor
 * watcher. The head is attached and the text is re-set so the chain runs once. setTextSize keeps
 * the stored size, the demo text and the seek bar in step, and ignores repeated values.
 */
package net.idik.timo.ui.pages.settings.editor

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import editor.EditorUtils

import helper.ClickHelper

import kotlinx.coroutines.launch

import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentTextSizeSettingBinding

import watcher.DefaultTextWatcher
import watcher.EditTextTarget
import watcher.EditorTextWatcher
import watcher.HeadTextWatcher
import watcher.TextWatcherNode

class TextSizeSettingActivity : BaseActivity(R.layout.activity_text_size_setting) {

    private val contentViewBinding by viewBinding(ContentTextSizeSettingBinding::bind, R.id.contentRoot)

    private val editorLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorUtils.createDefaultEditorText(this, contentViewBinding.demoTextView, contentViewBinding.scrollView)
    }

    init {
        lifecycleScope.launch {
        }
    }

    override fun onBackPressed() {
        // The default back handling is passed as a lambda, so it runs only if ClickHelper invokes
        // it.
        ClickHelper.onBack(this, this, true) { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentViewBinding.demoTextView.let { demoTextView ->
            val editor = EditorUtils.createDefaultEditorText(this, demoTextView, contentViewBinding.scrollView)

            // Every watcher in the chain points at the editor watcher as its tail,
            // and the last one in the chain hands off to it.
            val head = HeadTextWatcher(null)
            head.startIndex = -1
            head.endIndex = -1
            val editorWatcher = EditorTextWatcher(editor, head, EditTextTarget(demoTextView))
            head.next = DefaultTextWatcher(null)
            head.tail = editorWatcher
            var node: TextWatcherNode = head
            // The walk follows next links until a node has none. It runs before the editor watcher
            // is appended, so that watcher is never visited here.
            while (true) {
                val next = node.next ?: break
                next.tail = editorWatcher
                node = next
            }
            node.next = editorWatcher
            // The editor watcher's tail is itself, so every node in the chain, including the last,
            // shares one tail.
            editorWatcher.tail = editorWatcher

            demoTextView.addTextChangedListener(head)
            // Re-assigning the current text fires the listener that was just added, so the chain
            // processes the initial content.
            demoTextView.setText(demoTextView.text)
        }

        // Only changes reported as coming from the user are applied, so other progress updates,
        // such as the one setTextSize makes, are not acted on here.
        contentViewBinding.seekBar.setOnSeekChangeListener { _, progress, fromUser ->
            if (fromUser) {
                setTextSize(progress)
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_setting_text_size, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_default -> {
                // The default action resets the preview to 14 sp.
                setTextSize(14f)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Starts at 0f, so the first call with any nonzero size is applied, while a first call with 0f
     * is skipped.
     */
    private var textSize = 0f

    fun setTextSize(size: Float) {
        // Repeated values return early, so choosing 14 twice updates the views only once.
        if (textSize == size) return

        textSize = size

        // Scaled-pixel units make the preview follow the system font scale.
        contentViewBinding.demoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        contentViewBinding.seekBar.setProgress(size)
    }

    companion object

}
