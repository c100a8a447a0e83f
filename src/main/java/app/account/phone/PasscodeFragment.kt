/*
 * Screen where the user enters the code sent to the old number. Completing the OTP field calls
 * verifyOldPasscode on the shared ChangePhoneViewModel. oldMobileState supplies the number shown
 * under the title, and oldCodeSentEvent delivers the seconds left before a resend is allowed. The
 * timer text doubles as the resend button: it calls resendOldCode and toasts through
 * CodeSentNotifier on success. The observers use viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package app.account.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.editor2.requestFocusDebounced
import app.util.ActivityRetryTransformer
import app.util.bindCompletable
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSafely
import app.util.subscribeObservable
import app.util.throttleClicks
import com.broooapps.otpedittext2.OtpEditText
import net.idik.timo.R

class PasscodeFragment : BaseFragment() {

    companion object {
        const val INITIAL_ARG = 0
    }

    /**
     * Same activity-scoped lookup as in MobileInputFragment, so both fragments get the same
     * ChangePhoneViewModel when the same activity hosts them.
     */
    class PasscodeViewModelHolder(private val fragment: Fragment) : () -> ChangePhoneViewModel {
        override fun invoke(): ChangePhoneViewModel {
            return fragment.getSharedViewModel()
        }
    }

    private val viewModel: ChangePhoneViewModel
            by lazy(LazyThreadSafetyMode.NONE, PasscodeViewModelHolder(this))

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_passcode, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The entered code goes straight to verification; failures pass the retry transformer and
        // then an error dialog, and no success handler is passed here.
        requireView().findViewById<OtpEditText>(R.id.passcodeEditText).setOnCompleteListener {
            viewModel.verifyOldPasscode(it)
                .compose(ActivityRetryTransformer(activity))
                .showErrorDialog(requireActivity())
                .bindCompletable(this)
                .subscribeSafely(null)
        }
        viewModel.oldMobileState.observe(viewLifecycleOwner) {
            ::onStateChangeForOldMobile.invoke(it)
        }
        // A null event is skipped; any other value, zero included, goes to onCodeSent.
        viewModel.oldCodeSentEvent.observe(viewLifecycleOwner) {
            it?.let {
                ::onCodeSent.invoke(it)
            }
        }

        // onCodeSent disables this view while seconds remain and re-enables it at zero, so it acts
        // as the resend button only once the countdown ends.
        requireView().findViewById<TextView>(R.id.timerTextView).run {
            throttleClicks(this@PasscodeFragment)
                .bindLifecycle(this@PasscodeFragment)
                .subscribeObservable {
                    ChangePhoneViewModel
                        .resendOldCode(viewModel)
                        .compose(ActivityRetryTransformer(activity))
                        .showErrorDialog(requireActivity())
                        .bindCompletable(this@PasscodeFragment)
                        .subscribeCompletable(CodeSentNotifier)
                }
        }

        requireView().findViewById<OtpEditText>(R.id.passcodeEditText).requestFocusDebounced(200L)
    }

    /** The number the code went to, under the title. */
    private fun onStateChangeForOldMobile(mobile: String?) {
        // For mobile "123" the text ends with "+86 123"; a null value leaves the previous text in
        // place.
        if (mobile != null) {
            view?.findViewById<TextView>(R.id.mobileTextView)?.text = "验证码已发送至： +86 $mobile"
        }
    }

    /**
     * The resend countdown: while seconds are left the timer text shows them and is disabled; at
     * zero it offers to resend.
     */
    private fun onCodeSent(secondsLeft: Long) {
        // Returns early when the view is gone, dropping that tick.
        val timer = view?.findViewById<TextView>(R.id.timerTextView) ?: return
        // A value of 30 shows 30 followed by the countdown suffix and disables the view; 0 or a
        // negative value shows the resend text and enables it.
        if (secondsLeft > 0L) {
            timer.text = "${secondsLeft}s 后可重新发送"
            // The setter is skipped when the view is already disabled, so repeated ticks don't set
            // it again.
            if (timer.isEnabled) timer.isEnabled = false
        } else {
            timer.text = "重新发送验证码"
            timer.isEnabled = true
        }
    }
}
