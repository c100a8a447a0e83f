/*
 * Final screen of the flow: the user types the code sent to the new number, and a complete code
 * triggers the change on the activity-shared ChangePhoneViewModel. Success shows a dialog that
 * cannot be cancelled and whose only button finishes the activity. Tapping the timer text resends
 * a code to the stored new number.
 */
package app.account.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.broooapps.otpedittext2.OtpEditText
import net.idik.timo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewPhoneFragment : BaseFragment() {
    companion object {
        const val DEFAULT_OFFSET = 0

        /** Whether the fragment was opened replacing another one (its enter transition then runs). */
        @JvmStatic
        fun hasEnterTransitionAnimation(fragment: NewPhoneFragment): Boolean =
            fragment.arguments?.getBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", false) ?: false

        /**
         * An extension-typed lambda, so companion code can reach the private viewModel through the
         * fragment receiver.
         */
        val viewModelOf: NewPhoneFragment.() -> ChangePhoneViewModel = { viewModel.value }

        /**
         * Receives the characters from the OTP field's completion listener. The dialog below is
         * the block given to subscribeCompletable.
         */
        val submitPasscode: NewPhoneFragment.(CharSequence) -> Unit = { passcode ->

            viewModelOf().changeMobileWithCode(passcode.toString())
                .compose(
                    ActivityRetryTransformer(
                        activity
                    )
                )
                .showErrorDialog(
                    requireActivity()
                )
                .bindLifecycle(this)
                .subscribeCompletable {
                    // 显示下一步说明
                    androidx.appcompat.app.AlertDialog.Builder(requireActivity()).apply {
                        setTitle("修改手机号码成功")
                        setMessage("旧手机号码已经解绑，后续请使用新手机号码登陆!")
                        // Because the dialog cannot be cancelled, the button is the only way out,
                        // and it finishes the whole activity rather than just this fragment.
                        setCancelable(false)
                        setPositiveButton("我已经了解了") { _, _ ->
                            requireActivity().finish()
                        }
                        show()
                    }

                }
        }
    }

    /**
     * sharedViewModel takes the instance from the host activity, so this fragment sees the number
     * and codes stored earlier in the flow.
     */
    private val viewModel: Lazy<ChangePhoneViewModel> = sharedViewModel()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131558543, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 提交验证码
        val passcodeEditText = requireView().findViewById<OtpEditText>(R.id.passcodeEditText)
        passcodeEditText.setOnCompleteListener { submitPasscode(it) }
        viewModelOf().run {
            newMobileState.observe(viewLifecycleOwner, Observer { })
            newCodeSentEvent.observe(viewLifecycleOwner, Observer { })
        }

        val timerTextView = requireView().findViewById<TextView>(R.id.timerTextView)

        timerTextView.throttleClicks(this).bindLifecycle(this).subscribeSimple {
            // Resends to newMobileState's number, so when the sent event's value is above zero
            // sendNewCode takes its already-sent branch and makes no request. With no number
            // stored, the empty string fails validation and returns the flow to step 2.
            viewModelOf().sendNewCode(viewModel.value.newMobileState.value ?: "")
                .compose(ActivityRetryTransformer(activity))
                .showErrorDialog(requireActivity())
                .bindLifecycle(this)
                .subscribeCompletable(NewCodeSentAction)
        }

        // 请求焦点
        requireView().findViewById<OtpEditText>(R.id.passcodeEditText).requestFocusDebounced(200L)
    }

}
