/*
 * Robolectric tests that drive ChangeMobileActivity through its fragments against the server
 * AccountScreens starts. One test changes the bound number end to end. The other checks that each
 * of these shows its refusal text and leaves the number as it was: a wrong old number, a wrong
 * code, an unchanged new number, and a wrong new code. Each step types into the current fragment's
 * field, then waits with until() for the next fragment or message, because replies arrive on other
 * threads.
 */
package account.tests

import android.widget.EditText
import app.account.phone.MobileInputFragment
import app.account.phone.NewPhoneFragment
import app.account.phone.OldPhoneFragment
import app.account.phone.PasscodeFragment
import net.idik.timo.R
import net.idik.timo.ui.security.mobile.ChangeMobileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J23: the bound mobile changes through the old number's SMS code and the new number's; wrong numbers and codes are refused as the code says. */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileTest : AccountScreens() {

    /**
     * The fragment now in the container, which tells which step of the flow is showing.
     */
    private fun ChangeMobileActivity.step() = supportFragmentManager.findFragmentById(R.id.container)

    private fun ChangeMobileActivity.enter(field: Int, text: String) {
        Thread.sleep(600) // a button lets one click through each 500 ms
        view<EditText>(field)!!.setText(text)
        // Only mobile fields are followed by a press of OK; after a passcode is typed, the tests
        // just wait for the screen to move on.
        if (field == R.id.mobileEditText) view<android.view.View>(R.id.okButton)!!.performClick()
    }

    @Test
    fun changeMobileBySmsCodes() {
        // Logging in first gives the screen a bound number to check the typed old number against.
        login("13800000021")
        val id = user.id
        val screen = Robolectric.buildActivity(ChangeMobileActivity::class.java).setup().get()
        until { screen.step() is MobileInputFragment }
        screen.enter(R.id.mobileEditText, "13800000021")
        until { screen.step() is PasscodeFragment && screen.view<EditText>(R.id.passcodeEditText) != null }
        screen.enter(R.id.passcodeEditText, server.lastCode("13800000021")!!)
        until { screen.step() is OldPhoneFragment && screen.view<EditText>(R.id.mobileEditText) != null }
        screen.enter(R.id.mobileEditText, "13900000022")
        // Also waits for the server to have sent a code to the new number, so lastCode below is
        // not null.
        until { screen.step() is NewPhoneFragment && server.lastCode("13900000022") != null }
        screen.enter(R.id.passcodeEditText, server.lastCode("13900000022")!!)
        until { shows(screen, "修改手机号码成功") }
        assertEquals("13900000022", user.mobile)
        // The server account found by the new number keeps the user's id, so the number moved to
        // the same account.
        assertEquals(id, server.account("13900000022").id)
    }

    @Test
    fun wrongNumbersAndCodesAreRefused() {
        login("13800000023")
        val screen = Robolectric.buildActivity(ChangeMobileActivity::class.java).setup().get()
        until { screen.step() is MobileInputFragment }
        // A number that differs from the logged-in one must be refused, and the flow stays on its
        // first step.
        screen.enter(R.id.mobileEditText, "13800000099")
        until { shows(screen, "号码不正确，请输入正确旧手机号码") }
        assertTrue(screen.step() is MobileInputFragment)
        clearMessages(screen)

        screen.enter(R.id.mobileEditText, "13800000023")
        until { screen.step() is PasscodeFragment && screen.view<EditText>(R.id.passcodeEditText) != null }
        val code = server.lastCode("13800000023")!!
        // Any six digits other than the sent code are wrong: 000000, or 111111 when the sent code
        // happens to be 000000.
        screen.enter(R.id.passcodeEditText, if (code == "000000") "111111" else "000000")
        until { shows(screen, "验证失败，请检查验证码。") }
        assertTrue(screen.step() is PasscodeFragment)

        screen.enter(R.id.passcodeEditText, code)
        until { screen.step() is OldPhoneFragment && screen.view<EditText>(R.id.mobileEditText) != null }
        screen.enter(R.id.mobileEditText, "13800000023")
        // Typing the old number again as the new one is refused.
        until { shows(screen, "新手机号码与旧手机号码一致，请输入正确新手机号码") }
        screen.enter(R.id.mobileEditText, "13900000024")
        until { screen.step() is NewPhoneFragment && server.lastCode("13900000024") != null }
        val wrong = if (server.lastCode("13900000024") == "000000") "111111" else "000000"
        // Needed because the same verification-failure text already showed at the earlier wrong
        // code and would otherwise end the wait below at once.
        clearMessages(screen)
        screen.enter(R.id.passcodeEditText, wrong)
        until { shows(screen, "验证失败，请检查验证码。") }
        // Neither the app's user nor the server account has changed after all the refusals.
        assertEquals("13800000023", user.mobile)
        assertEquals("13800000023", server.account("13800000023").mobile)
    }
}
