/*
 * Screen for entering the passcode, driven by the activity-scoped LoginViewModel that it shares
 * with the phone-number screen. Once a full code is typed, it is verified, and success finishes
 * the activity. It shows the mobile number and the countdown, and it enables the resend label only
 * after the countdown reaches zero. Resend and verification errors both go through the retry
 * transformer and an error dialog.
 */
package app.ui.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.Observer
import app.animation.TransitionAnimation
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.editor2.requestFocusDebounced
import app.util.ActivityRetryTransformer
import app.util.bindCompletable
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeObservable
import app.util.throttleClicks
import com.broooapps.otpedittext2.OtpEditText
import net.idik.timo.R

class PasscodeFragment : BaseFragment() {
    /**
     * getSharedViewModel returns the activity's instance, so the number and passcode set on the
     * phone screen are visible here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<LoginViewModel>() }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            // It uses the opposite animation ids from PhoneLoginFragment, 1 for enter and 2 for
            // exit.
            TransitionAnimation.create(1, enter)
        } else {
            TransitionAnimation.create(2, enter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_passcode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<OtpEditText>(R.id.passcodeEditText).let {
            // The OTP field calls this with the full typed code once every box is filled.
            it.setOnCompleteListener {
                verifyPasscode(it)
            }
        }

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.mobileLiveData.observe(viewLifecycleOwner, Observer { mobile ->
            requireView().findViewById<TextView>(R.id.mobileTextView).text = mobile
        })
        viewModel.countdown.observe(viewLifecycleOwner, Observer { timeout ->
            requireView().findViewById<TextView>(R.id.timerTextView).run {
                // While seconds remain, the label shows the wait time and ignores clicks. At zero
                // it becomes a clickable resend label.
                if (timeout > 0) {
                    text = "请 ${timeout}s 后重试"
                    isEnabled = false
                } else {
                    text = "重新获取"
                    isEnabled = true
                }
            }
        })
        // Clicks are throttled and bound to the fragment lifecycle. On success a toast is shown,
        // and on failure an error dialog appears.
        requireView().findViewById<TextView>(R.id.timerTextView).throttleClicks(this)
                .bindLifecycle(this)
                .subscribeObservable {
                    viewModel.resendPasscode()
                            .compose(ActivityRetryTransformer(activity))
                            .showErrorDialog(requireActivity())
                            .bindCompletable(this)
                            .subscribeCompletable(ResendCodeToastAction)
                }

        requireView().findViewById<OtpEditText>(R.id.passcodeEditText).run {
            // Focus is requested after a 200 ms delay.
            requestFocusDebounced(200L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On success the host activity is finished.
     */
    private fun verifyPasscode(passcode: String) {
        viewModel.verifyPasscode(passcode)
                .compose(ActivityRetryTransformer(activity))
                .showErrorDialog(requireActivity())
                .bindCompletable(this)
                .subscribeCompletable(FinishActivityAction(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
