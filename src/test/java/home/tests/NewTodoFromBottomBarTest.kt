package home.tests

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J06 + J08: a to-do made from Home's bottom bar, typed and left by Back, is listed on Home as a list (清单). */
@RunWith(RobolectricTestRunner::class)
class NewTodoFromBottomBarTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun todoTypedInTheEditorIsListedOnHome() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var intent: android.content.Intent? = null
        assertTrue(waitFor(20000) {
            home.findViewById<View>(R.id.todoButton).performClick()
            intent = shadowOf(home).nextStartedActivity
            intent != null
        })
        assertEquals(EditorActivity::class.java.name, intent!!.component!!.className)

        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup()
        val text = editor.get().findViewById<Editor>(R.id.editor)
        assertTrue(waitFor(20000) { text.text.toString() == "- [ ] " })
        text.append("buy milk")
        editor.get().onBackPressed()
        assertTrue(waitFor(20000) { editor.get().isFinishing })

        val root = (home as Activity).window.decorView
        assertTrue(waitFor(20000) { "- [ ] buy milk" in texts(root) && "清单" in texts(root) })
    }
}
