/*
 * Shows a web page inside the app through AgentWeb. Launcher.newIntent puts a URL and an optional
 * title into an intent; onCreate reads both, sets the title when present, and loads the URL into
 * an AgentWeb view in the container. Back presses and key events go to AgentWeb first and reach
 * the default handling only when it does not consume them. The pause, resume and destroy callbacks
 * are forwarded to AgentWeb's lifecycle. Only pages opened without a title get the menu, which
 * copies the URL, clears cookies and disk cache and then exits, or opens the URL in another app.
 */
package net.idik.timo.ui.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.feedback.MessageHelper
import org.jetbrains.anko.cancelButton
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import prefs.Clipboard

@SlideTransition
class BrowserActivity : BaseActivity() {

    object Launcher {
        fun newIntent(context: Context, url: String, title: String?): Intent {
            // A null title is allowed: the default title is then kept and the options menu
            // appears.
            return g1_2.ʿ(context, BrowserActivity::class.java,
                    arrayOf(KEY_URL to url, KEY_TITLE to title))
        }
    }

    companion object {

        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"

    }

    /**
     * Being null or not decides whether onCreateOptionsMenu inflates the menu.
     */
    private var pageTitle: String? = null
    /**
     * This is the URL the activity was started with, not the page shown now; copy and
     * open-in-browser both use it.
     */
    private var initUrl: String? = null
    /**
     * Assigned in onCreate; the back, key and lifecycle overrides all rely on it being set by
     * then.
     */
    private lateinit var agentWeb: AgentWeb

    override fun onBackPressed() {
        // back() reports whether AgentWeb went back in its page history, so the activity closes
        // only when there is nothing left to go back to.
        if (!agentWeb.back()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        pageTitle = intent.getStringExtra(KEY_TITLE)
        pageTitle?.let(::setTitle)
        initUrl = intent.getStringExtra(KEY_URL)
        val container = findViewById<FrameLayout>(R.id.container)
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(com.just.agentweb.filechooser.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(initUrl)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is only offered for pages opened without a fixed title
        if (pageTitle == null) {
            menuInflater.inflate(R.menu.activity_browser, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // AgentWeb is torn down before the activity's own onDestroy runs.
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The || short-circuits, so super sees only the keys that AgentWeb did not handle.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuCopy -> {
                // With no URL there is nothing to copy, so a snackbar is shown instead.
                if (initUrl == null) {
                    MessageHelper.showSnackbarWithAction("链接为空", this, "确定", null)
                } else {
                    // The copy completes asynchronously. Errors go to an error dialog, and the
                    // success snackbar is posted on the main thread.
                    Clipboard.copy(initUrl!!)
                            .showErrorDialog(this)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeCompletable {
                                MessageHelper.showSnackbarWithAction("复制链接成功", this, "确定", null)
                            }
                }
                true
            }
            R.id.menuClear -> {
                // Confirming clears all cookies and the disk cache and then closes the page;
                // cancelling does nothing beyond dismissing the dialog.
                g1_2.ʾ(this) {
                    isCancelable = true
                    message = "确认清除网站缓存和使用痕迹，并退出页面？"
                    positiveButton("清除并退出") {
                        AgentWebConfig.removeAllCookies()
                        AgentWebConfig.clearDiskCache(this@BrowserActivity)
                        finish()
                    }
                    cancelButton(NoOpDialogListener)
                }.ˊ()
                true
            }
            R.id.menuBrowser -> {
                try {
                    // If no app can handle the view intent, the exception is only logged, and the
                    // item still counts as handled.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(initUrl)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // AgentWeb is paused before super.onPause and resumed after super.onResume.
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb.webLifeCycle.onResume()
    }

}
