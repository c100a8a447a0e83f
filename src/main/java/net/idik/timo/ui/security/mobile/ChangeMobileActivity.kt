package net.idik.timo.ui.security.mobile

import app.account.phone.ChangePhoneViewModel
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.phone.MobileInputFragment
import app.account.phone.NewPhoneFragment
import app.account.phone.OldPhoneFragment
import app.account.phone.PasscodeFragment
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
        viewModel.step.observe(this) { step -> step?.let { showStep(it) } }
        viewModel.step.observe(this) { step ->
            if (step == null) {
                finish()
            }
        }
    }

    /**
     * The fragment of [step] in the container, unless it already shows: 0 the old number, 1 its
     * code, 2 the new number (OldPhoneFragment sends the new code), 3 the new number's code
     * (NewPhoneFragment changes the number). The enter animation runs when a fragment is replaced.
     */
    private fun showStep(step: Int) {
        val current = supportFragmentManager.findFragmentById(R.id.container)
        val next: Fragment = when (step) {
            0 -> if (current is MobileInputFragment) return else MobileInputFragment()
            1 -> if (current is PasscodeFragment) return else PasscodeFragment()
            2 -> if (current is OldPhoneFragment) return else OldPhoneFragment()
            3 -> if (current is NewPhoneFragment) return else NewPhoneFragment()
            else -> return
        }
        if (next !is PasscodeFragment) {
            next.arguments = Bundle(1).apply {
                putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", current != null)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, next, null).commit()
    }

    companion object {

        const val INITIAL_STEP = 0
        const val DEFAULT_VALUE = 0
    }
}
