/*
 * Screen for entering the phone number in the shared LoginViewModel flow. A PhoneTextWatcher
 * attached to the input field supplies the text that the OK button sends to requestPasscode.
 * Errors are shown in a dialog, and success shows a toast. The enter animation is played only when
 * the fragment argument asks for it. The contract link opens the terms page in the in-app browser.
 */
package app.ui.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.animation.TransitionAnimation
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.handlers.SettingsObserver
import d3.PhoneTextWatcher
import app.util.ActivityRetryTransformer
import app.util.bindCompletable
import app.util.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeObservable
import app.util.throttleClicks
import net.idik.timo.R
import ui.editor.EditorCallback
import net.idik.timo.ui.web.BrowserActivity

class PhoneLoginFragment : BaseFragment() {
    /**
     * Set in onViewCreated. Before that point, mobileText returns an empty string.
     */
    private var mobileInput: PhoneTextWatcher? = null

    private val transitionEnabled by lazy {
        // Defaults to false when there are no arguments or the key is missing.
        arguments?.getBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION") ?: false
    }
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<LoginViewModel>() }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            // Returning null gives no custom enter animation, which is the case when the argument
            // is absent or false.
            if (transitionEnabled) {
                TransitionAnimation.create(2, enter)
            } else {
                null
            }
        } else {
            TransitionAnimation.create(1, enter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_login, container, false)
    }

    fun mobileText(): String = mobileInput?.text ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SettingsObserver(this, 2) is tied to the view lifecycle, so it stops receiving the
        // mobile number once the view is destroyed.
        viewModel.mobileLiveData.observe(viewLifecycleOwner,
                SettingsObserver(this, 2))

        // The watcher is initialised, given its callback and attached to the field, then stored
        // for mobileText.
        PhoneTextWatcher().also {
            it.init()
            it.setCallback(object : EditorCallback {
                override fun onEditorActionDeleteByEnter() {
                    // postValue delivers the step change on the main thread, whichever thread the
                    // callback runs on.
                    viewModel.stepState.postValue(LoginViewModel.STEP_INPUT)
                }
            })
            it.attach(requireView().findViewById<EditText>(R.id.mobileEditText))
            mobileInput = it
        }

        // Each throttled click reads the current text. substring(1) then drops its first character
        // before requestPasscode checks the rest against the 11-digit pattern.
        requireView().findViewById<Button>(R.id.okButton).throttleClicks(this)
                .map { mobileText() }
                .bindLifecycle(this)
                .subscribeObservable { mobile ->
                    viewModel.requestPasscode(mobile.substring(1))
                            .compose(ActivityRetryTransformer(activity))
                            .showErrorDialog(requireActivity())
                            .bindCompletable(this)
                            .subscribeCompletable(SendCodeToastAction)
                }

        requireView().findViewById<TextView>(R.id.contractButton).throttleClicks(this)
                .subscribeObservable {
                    // When the fragment has no activity, the click does nothing.
                    activity?.let {
                        val contractUrl = "https://nota.example/static/contracts/user.html"
                        startActivity(BrowserActivity.Launcher.newIntent(it,
                                contractUrl, "《Nota笔记服务条款与隐私政策》"))
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
