/*
 * Hosts an in-app web page through AgentWeb. It reads a title and a URL from the launching intent,
 * loads the URL, and forwards back presses, key events and pause, resume and destroy to the web
 * view. The menu is inflated only when no title was passed, so a titled page has no clear,
 * open-externally or copy actions. Those actions read the url field set in onCreate.
 */
package net.idik.timo.ui.pages.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.just.agentweb.AgentWeb
import kotlinx.coroutines.launch
import res.IdResources
import res.LayoutResources
import res.MenuResources
import base.ActivityAnnotation
import base.BaseActivity
import binding.ActivityViewBinding
import actions.ViewBindingInflater
import actions.WebAgentFactory
import actions.CopyLinkJob
import actions.DialogNegativeListener
import initializer.ActivityViewModelInitializer
import callbacks.DialogPositiveListener
import dialog.AlertDialogBuilder
import prompt.DialogHelper

@ActivityAnnotation
class BrowserActivity : BaseActivity(LayoutResources.activity_web) {

    var pageTitle: String? = null
    var url: String? = null

    private val viewBinding by ActivityViewBinding.viewBinding(
        this, ViewBindingInflater(IdResources.container, 0)
    )
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ActivityViewModelInitializer(this, 8))
    /**
     * Uses the default synchronized lazy and is built by the factory on first access, normally the
     * go call in onCreate.
     */
    val agentWeb: AgentWeb.PreAgentWeb by lazy(WebAgentFactory(this))

    override fun onBackPressed() {
        // back() returns false when the page has no history left to go back to. Only then does the
        // activity take its normal back behaviour.
        if (!agentWeb.get().back()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra may be absent. A missing title keeps the default title and makes the menu
        // appear, and a missing url is still passed to go as null.
        pageTitle = intent.getStringExtra("KEY_TITLE")
        // 如果指定了标题，自定义标题
        pageTitle?.also { setTitle(it) }
        // 获取目标链接
        url = intent.getStringExtra("KEY_URL")
        agentWeb.go(url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is shown only for untitled pages. For example, an intent carrying KEY_TITLE
        // leaves the toolbar with no actions.
        if (pageTitle == null) {
            // 显示菜单
            menuInflater.inflate(MenuResources.menu_inapp_browser, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The web view is notified before super here and in onPause, but after super in onResume.
        agentWeb.get().webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The web agent sees the key first. The activity's default handling runs only when the
        // agent does not consume the event.
        return agentWeb.get().handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        IdResources.action_close_clearly -> true.also {
            // 清除网站信息，后退
            AlertDialogBuilder(this).run {
                dialog.title = "提示"
                dialog.message = "确认清除网站缓存和使用痕迹，并退出页面？"
                // Only the positive listener is handed this activity; the negative listener
                // receives just an index.
                setPositiveButton(DialogPositiveListener(1, this@BrowserActivity))
                setNegativeButton(DialogNegativeListener(0))
                show()
            }
        }
        IdResources.action_open_within_system_browser -> true.also {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no app can handle the view intent, the exception is only logged, and the item
            // still counts as handled.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        IdResources.action_copy_link -> true.also {
            // With a url, the copy job runs in lifecycleScope and is given the URL and this
            // activity. Without one, a dialog reports that the link is empty.
            url?.also {
                lifecycleScope.launch(block = CopyLinkJob(this@BrowserActivity, it, this@BrowserActivity, null))
            } ?: DialogHelper.show("链接为空", this, "确定", null)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        agentWeb.get().webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb.get().webLifeCycle.onResume()
    }

    companion object
}
