package libs.tests

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import com.lapism.searchview.Search
import com.lapism.searchview.widget.SearchView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** More stand-ins of helper libs: crop, search box, code view, alert DSL, bottom-sheet shim, check box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibsStandInsMoreTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun cropWritesTheResultAndReturnsItsUri() {
        val source = File(context.filesDir, "in.png")
        FileOutputStream(source).use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val target = File(context.cacheDir, "out.webp")
        val options = UCrop.Options().apply { setCompressionFormat(Bitmap.CompressFormat.WEBP) }
        val intent = UCrop.of(Uri.fromFile(source), Uri.fromFile(target)).withOptions(options)
            .withAspectRatio(1f, 1f).withMaxResultSize(800, 800).getIntent(context)
        val activity = Robolectric.buildActivity(UCropActivity::class.java, intent).setup().get()
        findByText(activity.window.decorView, "确定")!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Uri.fromFile(target), UCrop.getOutput(shadowOf(activity).resultIntent))
        assertTrue(target.exists())
    }

    @Test
    fun searchViewOpensReportsTextAndCloses() {
        val view = SearchView(context)
        view.setVersion(Search.Version.MENU_ITEM)
        assertEquals(View.GONE, view.visibility)
        val typed = ArrayList<String>()
        var opened = 0
        view.setOnQueryTextListener(object : Search.OnQueryTextListener {
            override fun onQueryTextChange(newText: CharSequence) { typed.add(newText.toString()) }
            override fun onQueryTextSubmit(query: CharSequence): Boolean = false
        })
        view.setOnOpenCloseListener(object : Search.OnOpenCloseListener {
            override fun onOpen() { opened++ }
            override fun onClose() {}
        })
        view.open(MenuBuilder(context).add("search"))
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1, opened)
        view.setText("note")
        assertEquals("note", typed.last())
        assertEquals("note", view.text.toString())
        view.close()
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun otpTextViewReportsTheCodeAndMarksErrors() {
        val view = OtpTextView(context)
        var code: String? = null
        view.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {}
            override fun onOTPComplete(otp: String) { code = otp }
        })
        val edit = view.getChildAt(0) as EditText
        edit.setText("654321")
        assertEquals("654321", code)
        view.showError()
        assertEquals(android.graphics.Color.RED, edit.currentTextColor)
    }

    @Test
    fun ankoAlertShimShowsTheDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(net.idik.timo.R.style.AppTheme)
        var confirmed = false
        val alert = mi.a_2(activity)
        alert.ʿ()
        alert.ˆ("确认清除？")
        alert.ʼ { }
        alert.ˈ("确定") { confirmed = true }
        val dialog = alert.ˊ() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }

    @Test
    fun bottomSheetShimBuildsAndShows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(net.idik.timo.R.style.AppTheme)
        val menu = MenuBuilder(activity).apply { add(0, 3, 0, "设置") }
        var item = -1
        com.kennyc.bottomsheet.a_2.c_2(activity).apply {
            ʻ()
            ʾ(menu)
            ʼ("topic")
            ʽ(object : com.kennyc.bottomsheet.BottomSheetListener {
                override fun onSheetShown(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment) {}
                override fun onSheetItemSelected(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment, menuItem: android.view.MenuItem?, obj: Any?) { item = menuItem!!.itemId }
                override fun onSheetDismissed(sheet: com.kennyc.bottomsheet.BottomSheetMenuDialogFragment) {}
            })
            ˈ()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment")
        assertTrue(sheet is com.kennyc.bottomsheet.a_2)
        findByText(sheet!!.requireView(), "设置")!!.performClick()
        assertEquals(3, item)
    }

    @Test
    fun smoothCheckBoxTogglesOnClick() {
        val box = SmoothCheckBox(context)
        var last: Boolean? = null
        box.setOnCheckedChangeListener { _, checked -> last = checked }
        box.performClick()
        assertTrue(box.isChecked)
        assertEquals(true, last)
        box.isChecked = false
        assertEquals(false, last)
    }

    @Test
    fun rxPreferenceAdaptersReadAndWrite() {
        val prefs = context.getSharedPreferences("libs-test", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        g1.f_2.ʽ().ʻ("name", "timo", editor)
        g1.d_2.ʽ().ʻ("id", 42L, editor)
        editor.commit()
        assertEquals("timo", g1.f_2.ʽ().ʼ("name", prefs))
        assertEquals(42L, g1.d_2.ʽ().ʼ("id", prefs))
    }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
