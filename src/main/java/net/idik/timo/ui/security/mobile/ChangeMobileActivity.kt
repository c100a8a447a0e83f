package net.idik.timo.ui.security.mobile

import app.account.phone.ChangePhoneViewModel
import android.os.Bundle
import app.gallery.ActionObserver
import app.base.BaseActivity
import app.base.SlideTransition
import com.google.firebase.a_2
import net.idik.timo.R

@SlideTransition
class ChangeMobileActivity : BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    private val viewModel: ChangePhoneViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a_2.ʿ(this, ChangePhoneViewModel::class)
    }

    /**
     * Back at INITIAL_STEP leaves the screen; any other value, null included, goes to the else
     * branch.
     */
    override fun onBackPressed() {
        if (viewModel.step.value == INITIAL_STEP) {
            super.onBackPressed()
        } else {
            // Go back one step instead of leaving the screen
            viewModel.step.value = viewModel.step.value?.minus(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_mobile)
        // Only a null step finishes the activity; every number keeps it open.
        // Each step shows its fragment in the container (old number, code, new number, result).
        viewModel.step.observe(this, ActionObserver(this, 8))
        viewModel.step.observe(this) { step ->
            if (step == null) {
                finish()
            }
        }
    }

    companion object {

        const val INITIAL_STEP = 0
        const val DEFAULT_VALUE = 0
    }
}
