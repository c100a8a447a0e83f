/*
 * Inflates the reset layout and, on each OK click, passes the typed password to the shared view
 * model, showing ResetSuccessDialog on success or an error snackbar on failure.
 */
package app.passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.base.BaseFragment
import app.feedback.MessageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Last step of resetting the data-access password by SMS: the new 6-digit password. On success a
 * dialog tells so and closes the screen.
 */
class HostFragment : BaseFragment() {

    /**
     * Taken from the activity's Koin view model store, so the fragments of the same activity share
     * this instance; NONE skips locking because it is only read on the main thread.
     */
    private val viewModel: PasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = PasscodeViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_reset_data_access_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.okButton).setOnClickListener {
            // Read at click time and passed as typed, with no check here.
            val password = view.findViewById<EditText>(R.id.passwordEditText).text.toString()
            // Results are moved to the main thread before the dialog or snackbar touches the UI.
            viewModel.resetPassword(password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ResetSuccessDialog(this).invoke() }, { MessageHelper.showErrorSnackbar(it, activity) })
        }
    }
}
