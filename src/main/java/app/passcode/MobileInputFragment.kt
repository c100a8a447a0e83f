/*
 * Screen for entering the mobile number that a verification code is sent to. In onViewCreated a
 * PhoneTextWatcher is bound to the number field. Each throttled press of the OK button maps to
 * that watcher's text, which goes to PasscodeViewModel.sendPasscode. That request retries through
 * ActivityRetryTransformer, shows failures in a dialog and, on success, shows the code-sent toast
 * through CodeSentLogger. The view model's mobile value is observed for the view's lifetime, and
 * the field takes focus shortly after creation.
 */
package app.passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.base.BaseFragment
import app.editor2.requestFocusDebounced
import app.storage.MultiCallback
import app.ui.callbacks.UiUpdateObserver
import app.util.ActivityRetryTransformer
import app.util.bindCompletable
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeObservable
import app.util.throttleClicks
import net.idik.timo.R

class MobileInputFragment : BaseFragment() {

    /**
     * Read through .value; false when there are no arguments or the key is missing.
     */
    private val enterTransitionArg: Lazy<Boolean> = lazy {
        arguments?.getBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION") ?: false
    }

    /**
     * Created on first use without locking, so it must only be touched from the main thread.
     */
    private val viewModel: PasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a0.b_2.ˏ(this, PasscodeViewModel::class)
    }

    /**
     * Null until onViewCreated binds the watcher.
     */
    private var phoneInput: d3.PhoneTextWatcher? = null

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(2131558555, container, false)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.mobile.observe(viewLifecycleOwner, UiUpdateObserver(this, 4))

        val phoneTextWatcher = d3.PhoneTextWatcher()
        phoneTextWatcher.init()
        phoneTextWatcher.setCallback(MultiCallback(this, 6))
        val editText = requireView().findViewById<EditText>(R.id.mobileEditText)
        phoneTextWatcher.bind(editText)
        phoneInput = phoneTextWatcher

        val nextClick = requireView().findViewById<Button>(R.id.okButton).throttleClicks(this)

        // Falls back to an empty string if no watcher is bound.
        val mobile = wa.h_2<Unit, String> {
            phoneInput?.text ?: ""
        }

        nextClick.map(mobile)
            .bindLifecycle(this, null)
            .subscribeObservable { next ->
                // The first character of the entered number is dropped before sending.
                val mobile = next.substring(1)
                val request = viewModel.sendPasscode(mobile)
                val activity = activity
                request.compose(ActivityRetryTransformer(activity))
                    .showErrorDialog(requireActivity())
                    .bindCompletable(this)
                    .subscribeCompletable(CodeSentLogger)
            }

        requireView().findViewById<EditText>(R.id.mobileEditText)
            .requestFocusDebounced(200L)
    }
}
