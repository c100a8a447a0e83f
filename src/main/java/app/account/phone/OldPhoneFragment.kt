/*
 * Number-entry screen of the phone change. A PhoneTextWatcher is attached to the mobile field, and
 * the OK button reads the watcher's text and asks the shared ChangePhoneViewModel to send a code.
 * OldCodeSentAction runs as the completion action.
 */
package app.account.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.editor2.requestFocusDebounced
import app.util.ActivityRetryTransformer
import app.rx.bindLifecycle
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSimple
import app.util.throttleClicks
import d3.PhoneTextWatcher
import net.idik.timo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OldPhoneFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
        private const val ARG_WITH_ENTER_TRANSITION_ANIMATION = "ARG_WITH_ENTER_TRANSITION_ANIMATION"
        val viewModelOf: OldPhoneFragment.() -> ChangePhoneViewModel = { viewModel.value }
        /**
         * Returns an empty string until onViewCreated creates the watcher.
         */
        val readMobileText: OldPhoneFragment.() -> String = { mobileTextWatcher?.text ?: "" }
        val isEnterAnimation: (fragment: OldPhoneFragment) -> Boolean = { it.enterAnimationFlag.value }

    }

    /**
     * Lazy, so the argument is read only once, on the first access through isEnterAnimation.
     */
    private val enterAnimationFlag = lazy {
        arguments?.getBoolean(OldPhoneFragment.ARG_WITH_ENTER_TRANSITION_ANIMATION, false) ?: false
    }
    private val viewModel: Lazy<ChangePhoneViewModel> = sharedViewModel()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131558542, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Created in onViewCreated and kept so readMobileText can read its text.
     */
    private var mobileTextWatcher: PhoneTextWatcher? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModelOf().run {
            // 观察新手机号码变化
            newMobileState.observe(viewLifecycleOwner, Observer { })
        }

        mobileTextWatcher = PhoneTextWatcher().apply {
            init()
            setCallback { }
            attach(requireView().findViewById(R.id.mobileEditText))
        }
        val okButton = requireView().findViewById<Button>(R.id.okButton)

        // The text is read at click time, and its first character is dropped before it is passed
        // to sendNewCode. Validation therefore sees only the remaining characters.
        okButton.throttleClicks(this).map { readMobileText() }.bindLifecycle(this).subscribeSimple { mobile ->

            viewModel.value.sendNewCode(mobile.substring(1, mobile.length)).compose(
                ActivityRetryTransformer(
                    activity
                )
            ).showErrorDialog(
                requireActivity()
            ).bindLifecycle(this).subscribeCompletable(OldCodeSentAction)
        }
        // 请求焦点
        requireView().findViewById<EditText>(R.id.mobileEditText).requestFocusDebounced(200L)
    }

}
