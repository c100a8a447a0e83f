/*
 * Shows a share card whose text is highlighted as it is edited, and captures that card as a JPEG
 * from the options menu. onCreate builds a chain of text watchers on the editor's text view: a
 * head, a pass-through, and a rendering watcher that feeds the highlighter back into the same
 * view. Saving and sharing use identical capture settings and differ only in the callback that
 * gets the result. WeChat sharing runs as a coroutine in lifecycleScope, as does the state
 * collector started at construction.
 */
package net.idik.timo.ui.pages.share.outs

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import binders.RootViewBinder
import bindings.ViewBindings
import capture.ViewCapture
import compat.SwitchCompatHelper
import databinding.ContentShareoutBinding
import highlighting.createHighlighter
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import loading.LoadingDialog
import net.idik.timo.ui.pages.commons.editor.EditorTextView
import providers.ViewBindingInflater
import resources.IdResources
import resources.LayoutResources
import resources.MenuResources
import saving.SaveCallback
import shareout.ShareoutAction
import sharing.ShareCallback
import textwatch.ChainedTextWatcher
import textwatch.HeadTextWatcher
import textwatch.PassThroughTextWatcher
import textwatch.RenderingTextWatcher
import textwatch.TextPatterns
import textwatch.TextViewTarget
import viewmodel.ViewModelOwnerProvider

@ActivityAnnotation
class ShareoutActivity : BaseActivity(LayoutResources.activity_shareout) {

    /**
     * Built on first access with no synchronization, so it should only be read from the main
     * thread.
     */
    val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewBindingInflater(this, ViewModelOwnerProvider(24, this), 7)
    )
    val viewBinding: ContentShareoutBinding by
        ViewBindings.viewBinding(this, RootViewBinder(IdResources.rootContainer, 23))

    init {
        lifecycleScope.launch { collectShareoutState() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val editorView: EditorTextView = viewBinding.textView
        val highlighter = createHighlighter(this, editorView, viewBinding.contentLayout, ShareoutAction(0, this))
        val textView: TextView = viewBinding.textView
        val head = HeadTextWatcher(null)
        head.pendingStart = -1
        head.pendingEnd = -1
        // The rendering watcher holds the highlighter, the head and the text view, so it can reach
        // the start of the chain and write back to the view.
        val renderingWatcher = RenderingTextWatcher(highlighter, head, TextViewTarget(textView))
        // Reading the field makes sure the shared patterns are initialized.
        val pattern: Pattern = TextPatterns.DEFAULT
        // Chains the head, a pass-through watcher and the rendering watcher.
        head.next = PassThroughTextWatcher(null)
        head.terminal = renderingWatcher
        // The loop walks from the head to the node whose next is null, pointing every later node's
        // terminal at the rendering watcher. With the chain built above, that visits only the
        // pass-through watcher.
        var node: ChainedTextWatcher = head
        while (true) {
            val next = node.next ?: break
            next.terminal = renderingWatcher
            node = next
        }
        // Appending the rendering watcher here puts it at the end of the chain.
        node.next = renderingWatcher
        // Its terminal points to itself, so every node, including this one, shares one terminal.
        renderingWatcher.terminal = renderingWatcher
        // Only the head is registered as a listener. The rest of the chain is not attached to the
        // view directly.
        textView.addTextChangedListener(head)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_share_out, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        IdResources.action_save_to_local -> {
            LoadingDialog.show(this, "请稍后...")
            ViewCapture.of(viewBinding.shareCard).also {
                // On Android 10 (Q) and later the folder is given as the relative path
                // Timo/shareout. Older versions get the full path of that folder inside the public
                // Pictures directory.
                it.directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    "Timo/shareout"
                } else {
                    @Suppress("DEPRECATION")
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Timo/shareout").path
                }
                
                it.quality = 100
                it.suffix = ".jpg"
                // Nothing in this branch dismisses the loading dialog shown above.
                it.callback = SaveCallback(25, this)
            }.save()
            true
        }
        // Uses the same capture settings as saving; only the callback that receives the result
        // differs.
        IdResources.action_share_to_more -> {
            LoadingDialog.show(this, "请稍后...")
            ViewCapture.of(viewBinding.shareCard).also {
                it.directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    "Timo/shareout"
                } else {
                    @Suppress("DEPRECATION")
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Timo/shareout").path
                }
                
                it.quality = 100
                it.suffix = ".jpg"
                it.callback = ShareCallback(1, this)
            }.save()
            true
        }
        IdResources.action_share_to_wechat -> {
            // Because this runs in lifecycleScope, the share is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch { shareToWechat() }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Kept in the companion, so a single instance is shared by all ShareoutActivity instances
         * in the process.
         */
        val thumbnailLoader = SwitchCompatHelper(27)
    }
}
