/*
 * Sets or changes the data-access password, with all state kept in ResetPasswordViewModel.
 * userLiveData switches the old-password field and the labels. submitLiveData drives
 * OkButtonEnabler. The two text fields write their latest text into the view model after every
 * edit. OK runs submitReset, and its completion shows a toast and closes the screen. The reset
 * button opens ResetDataAccessPasswordActivity instead and closes this one.
 */
package net.idik.timo.ui.security.data.access

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import app.feedback.MessageHelper
import kotlinx.android.synthetic.main.activity_data_access_password_settings.*
import net.idik.timo.R
import app.passcode.OkButtonEnabler
import app.passcode.ResetPasswordViewModel
import app.rx.bindLifecycle
import app.util.ErrorDialogTransformer
import app.util.subscribeComplete
import app.util.subscribeOnClick
import app.util.triggerClicks
import io.reactivex.android.schedulers.AndroidSchedulers

@SlideTransition
class DataAccessPasswordSettingsActivity: BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    fun findCachedViewById(id: Int): android.view.View? = findCachedView(id)

    /**
     * Created on first use in onCreate on the main thread, so the unsynchronized lazy is enough.
     */
    private val viewModel: ResetPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, ResetPasswordViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_access_password_settings)
        // OkButtonEnabler gets this activity so it can reach the OK button on each submitLiveData
        // change.
        viewModel.submitLiveData.observe(this, OkButtonEnabler(this))
        // With a password set, the old one is asked for and the screen changes it; without one it
        // sets the first.
        viewModel.userLiveData.observe(this) { oldPasswordRequired ->
            if (oldPasswordRequired == true) {
                oldPasswordInputLayout.visibility = android.view.View.VISIBLE
                title = "修改数据访问密码"
                okButton.text = "确定修改"
            } else {
                // GONE also frees the field's layout space, so the new-password field moves up
                // when no old password is asked for.
                oldPasswordInputLayout.visibility = android.view.View.GONE
                title = "设置数据访问密码"
                okButton.text = "确定"
            }
        }

        oldPasswordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Runs after every edit, deletions included, so the stored value always matches
                // the field's full current text.
                viewModel.newPassword.value = text.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        newPasswordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                viewModel.repeatPassword.value = text.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        resetPasswordButton.triggerClicks(this).subscribeOnClick {
            // finish() removes this screen, so leaving the reset flow does not return here.
            startActivity(g1_2.ʿ(this, ResetDataAccessPasswordActivity::class.java, arrayOf()))
            finish()
        }

        // Clicks are moved to the main thread before handling.
        okButton.triggerClicks(this).observeOn(AndroidSchedulers.mainThread()).subscribeOnClick {
            // Failures pass through ErrorDialogTransformer built with this activity. bindLifecycle
            // ties the submit to this screen.
            val submit = viewModel.submitReset()
                    .compose(ErrorDialogTransformer(this))
                    .bindLifecycle(this)
            submit.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribeComplete {
                        MessageHelper.showToast("修改成功")
                        finish()
                    }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
