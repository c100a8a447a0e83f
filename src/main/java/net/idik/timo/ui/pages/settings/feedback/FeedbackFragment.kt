/*
 * Fragment that embeds a web view filling its container. Once started, it collects page tags from
 * a view model shared with the activity and hashes each one. It loads the fixed feedback link only
 * when the hash differs from the last one seen. Its pause, resume and destroy callbacks are
 * forwarded to the web view's lifecycle. The prepared web wrapper is public so the hosting
 * activity can route back and key events to it.
 */
package net.idik.timo.ui.pages.settings.feedback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import base.BaseFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.just.agentweb.AgentWeb

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.launch

import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentWebBinding

class FeedbackFragment : BaseFragment(R.layout.content_web) {

    private val viewBinding by viewBinding(ContentWebBinding::bind, R.id.container)

    private var pageTag: String? = null

    /**
     * The view model is scoped to the activity, so its tags are shared with the activity rather
     * than owned by this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[SettingViewModel::class.java]
    }

    /**
     * Built on first access and needs the container view to exist. The -1 layout params mean
     * match-parent in both directions.
     */
    val preAgentWeb: AgentWeb.PreAgentWeb by lazy {
        AgentWeb.with(this)
            .setAgentWebParent(viewBinding.container, ViewGroup.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
    }

    init {
        // Collection is suspended while the fragment is below the started state.
        lifecycleScope.launchWhenStarted {
            viewModel.getPageTag().collect {
                val md5 = md5Hex(it)

                // pageTag starts null, so the first tag always triggers a load. A repeat of the
                // same tag hashes equal and is skipped. The loaded URL is the same string resource
                // regardless of the tag.
                if (pageTag != md5) {
                    pageTag = md5

                    preAgentWeb.get().urlLoader.loadUrl(getString(R.string.setting_feedback_link))
                }
            }
        }
    }

    override fun onDestroy() {
        preAgentWeb.get().webLifeCycle.onDestroy()

        super.onDestroy()
    }

    override fun onPause() {
        preAgentWeb.get().webLifeCycle.onPause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The web view resumes after the fragment, while pausing happens before the fragment's own
        // onPause.
        preAgentWeb.get().webLifeCycle.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup()
    }

    companion object {

        // Lower-case hex MD5 of the tag with the feedback suffix appended.
        @JvmStatic
        fun md5Hex(s: String): String {
            val input: String? = s + "@Feedback"
            val result = if (input == null) {
                null
            } else {
                val bytes = try {
                    val instance = MessageDigest.getInstance("MD5")
                    val charset = Charset.forName("UTF-8")
                    instance.digest(input.toByteArray(charset))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("Huh, MD5 should be supported?", e)
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException("Huh, UTF-8 should be supported?", e)
                }
                // An MD5 digest is 16 bytes, giving 32 hex characters.
                val builder = StringBuilder(bytes.size * 2)
                for (b in bytes) {
                    // Masking undoes Kotlin's signed Byte, so -1 becomes 255, which gives "ff".
                    val i = b.toInt() and 0xff
                    // Values below 16 get a leading zero so each byte is two digits, for example
                    // 10 becomes "0a".
                    if (i < 16) {
                        builder.append("0")
                    }
                    builder.append(Integer.toHexString(i))
                }
                builder.toString()
            }
            return result!!
        }
    }

}
