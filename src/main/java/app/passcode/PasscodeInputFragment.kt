/*
 * Screen where the user types the verification code sent to their number. Completing the OTP field
 * hands off to FileCallback. verifyPasscode sends a code through PasscodeViewModel.verifyPasscode
 * with retry and an error dialog. A throttled tap on the timer text asks the view model to send
 * the code again to the stored number, showing the code-sent toast on success. The stored number
 * is shown under the title, the countdown is observed through ViewModelObserver, and the code
 * field takes focus shortly after creation.
 */
package app.passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.editor2.requestFocusDebounced
import app.handlers.ViewModelObserver
import app.storage.FileCallback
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

class PasscodeInputFragment : BaseFragment() {

    private val viewModel: PasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a0.b_2.ˏ(this, PasscodeViewModel::class)
    }

    /**
     * Nothing runs on success here; a wrong code ends as an error shown in the dialog, possibly
     * after the view model's three-second delay.
     */
    fun verifyPasscode(passcode: String) {
        val verification = viewModel.verifyPasscode(passcode)
        val activity = activity
        verification.compose(ActivityRetryTransformer(activity))
            .showErrorDialog(requireActivity())
            .bindCompletable(this)
            .subscribeSafely(null)
    }

    /** The view with this id in this fragment's view (the merged observers look views up through it). */
    fun getCachedView(id: Int): android.view.View? = findCachedView(id)

    companion object {
        const val DEFAULT_ARG = 0
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131558556, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<OtpEditText>(R.id.passcodeEditText).setOnCompleteListener(FileCallback(this, 3))
        // The number the code went to, under the title.
        viewModel.mobile.observe(viewLifecycleOwner) { mobile ->
            view.findViewById<TextView>(R.id.mobileTextView)?.text = "验证码已发送至： +86 $mobile"
        }
        viewModel.countdown.observe(viewLifecycleOwner, ViewModelObserver(this, 4))

        requireView().findViewById<TextView>(R.id.timerTextView).throttleClicks(this).bindLifecycle(this, null)
            .subscribeObservable {
                // Uses the number stored in the view model, or an empty string if there is none,
                // so the request passes only if that equals the user's own number.
                val request = viewModel.requestPasscode()
                val activity = activity
                request.compose(ActivityRetryTransformer(activity))
                    .showErrorDialog(requireActivity())
                    .bindCompletable(this)
                    .subscribeCompletable(PasscodeSentLogger)
            }

        view.findViewById<OtpEditText>(R.id.passcodeEditText)
            .requestFocusDebounced(200L)
    }
}
