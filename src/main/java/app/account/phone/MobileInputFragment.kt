/*
 * Screen where the user types their current mobile number and asks for a code to be sent to it. A
 * PhoneTextWatcher bound to the number field holds the text. Each throttled tap on the OK button
 * reads that text, drops its first character and calls sendOldCode on a ChangePhoneViewModel
 * shared with the activity. Failures go through the retry transformer and an error dialog, and
 * success shows a toast.
 */
package app.account.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.editor2.requestFocusDebounced
import app.feedback.MessageHelper
import app.util.ActivityRetryTransformer
import app.util.bindCompletable
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeObservable
import app.util.throttleClicks
import d3.PhoneTextWatcher
import net.idik.timo.R
import ui.editor.EditorCallback

class MobileInputFragment : BaseFragment() {

    companion object {
        const val INITIAL_ARG = 0
    }

    private val argWithTransition: Boolean by lazy {
        arguments?.getBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION") ?: false
    }

    /**
     * Initializer for the lazy view model below; getSharedViewModel resolves it against the host
     * activity, so every fragment of that activity resolving it this way gets the same instance.
     */
    class MobileViewModelHolder(private val fragment: Fragment) : () -> ChangePhoneViewModel {
        override fun invoke(): ChangePhoneViewModel {
            return fragment.getSharedViewModel()
        }
    }

    /**
     * Has no synchronization, so read it only from the main thread, and only once the fragment is
     * attached, since resolving it needs the activity.
     */
    private val viewModel: ChangePhoneViewModel
            by lazy(LazyThreadSafetyMode.NONE, MobileViewModelHolder(this))

    /**
     * Null until onViewCreated runs, so mobileText returns an empty string before then.
     */
    private var mobileInput: PhoneTextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_update_mobile_input, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.oldMobileState.observe(viewLifecycleOwner, ::onStateChangedForOldMobile)

        mobileInput = PhoneTextWatcher().apply {
            init()
            setCallback(object : EditorCallback {
                override fun onEditorActionDeleteByEnter() {
                }
            })
            bind(requireView().findViewById(R.id.mobileEditText))
        }
        // The text is read when the tap happens, not when the view is set up, and each tap that
        // passes the throttle starts its own send request; for a text of length n, n−1 characters
        // are sent.
        requireView().findViewById<Button>(R.id.okButton).run {
            throttleClicks(this@MobileInputFragment)
                .map { mobileText() }
                .bindLifecycle(this@MobileInputFragment)
                .subscribeObservable {
                    // Drop the leading character of the formatted number
                    viewModel.sendOldCode(it.substring(1))
                        .compose(ActivityRetryTransformer(activity))
                        .showErrorDialog(requireActivity())
                        .bindCompletable(this@MobileInputFragment)
                        .subscribeCompletable {
                            MessageHelper.showToast("已发送验证码")
                        }
                }
        }
        requireView().findViewById<EditText>(R.id.mobileEditText).requestFocusDebounced(200L)
    }

    fun mobileText(): String {
        return mobileInput?.text ?: ""
    }

    private fun onStateChangedForOldMobile(mobile: String?) {

    }
}
