/*
 * Opens a feedback web page in a WebView and posts form data to it. The data is built from a
 * device-derived id and the user's profile id. The page URL comes from the intent extra, and the
 * loading view stays up until the page reports full progress. Each profile update posts the data
 * again. Back presses walk the WebView history before leaving the screen.
 */
package net.idik.timo.ui.settings.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.SlideTransition
import app.base.StatefulActivity
import com.google.firebase.a_2
import app.device.DeviceUuidFactory
import kotlinx.android.synthetic.main.activity_feedback.*
import net.idik.timo.R
import net.idik.timo.ui.web.BrowserActivity
import app.profile.UserProfileViewModel
import kotlin.math.abs

@SlideTransition
class FeedbackActivity : StatefulActivity() {

    private val viewModel: UserProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a_2.ʿ(this, UserProfileViewModel::class)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        val url: String = intent.getStringExtra("ARG_KEY_URL") ?: ""
        webView.settings.apply {
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            allowFileAccess = false
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // The loading view stays until onProgressChanged sees 100.
        statefulLayout.showLoading()

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    statefulLayout.showContent()
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (view == null || url == null) {
                    return false
                }
                try {
                    // Links with this scheme are handed to another app through ACTION_VIEW. If
                    // starting that app throws, returning false lets the WebView load the URL
                    // itself.
                    if (url.startsWith("weixin://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (ex: Exception) {
                    return false
                }

                // Every other URL loads in the same WebView, so following a link does not leave
                // the screen.
                view.loadUrl(url)
                return true
            }
        }

        // The avatar number comes from the hash of openId: a hash of -520 gives 520 % 259 + 1 = 3.
        // clientInfo carries the profile id. Each new profile value posts the form again and
        // reloads the page.
        viewModel.profile.observe(this) { userProfile ->
            val postData = "nickname=\u533f\u540d${a_2.ˈ(openId)?.subSequence(0, 5)}&openid=${openId}&avatar=https://tucao.qq.com/static/v2/img/avatar/${abs(openId.hashCode()) % 259 + 1}.svg&clientVersion=1.25.0&clientInfo=${userProfile.id}"
            webView.postUrl(url, postData.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Computed on every read from the device uuid with a fixed suffix. The `!!` throws if a_2.ˈ
     * returns null.
     */
    private val openId: String
        get() {
            // The device's id, kept in the app's preferences
            val deviceId = DeviceUuidFactory(this).deviceUuid
            return a_2.ˈ("${deviceId}@Feedback")!!
        }

    companion object Launcher {

        private val SUPPORT_URL = "http://support.qq.com/product/YOUR_PRODUCT_ID"

        /**
         * The support page opens in BrowserActivity rather than in this activity, with a title
         * given as escaped text.
         */
        fun createIntent(activity: Activity): Intent =
            BrowserActivity.Launcher.newIntent(activity, SUPPORT_URL, "\u4ea7\u54c1\u4ea4\u6d41\u533a")
    }
}
