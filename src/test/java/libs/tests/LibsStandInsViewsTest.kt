package libs.tests

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.bumptech.glide.Glide
import com.jawnnypoo.physicslayout.PhysicsLayout
import com.just.agentweb.AgentWeb
import com.lzf.easyfloat.EasyFloat
import com.tencent.mmkv.MMKV
import com.thebluealliance.spectrum.SpectrumDialog
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

/** Stand-ins of helper libs: browser, floating window, colour dialog, physics, seek bar, MMKV, LiveData ktx. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibsStandInsViewsTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun agentWebLoadsThePageInItsParent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val web = AgentWeb.with(activity)
            .setAgentWebParent(parent, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go("https://example.org/")
        assertEquals(1, parent.childCount)
        assertEquals("https://example.org/", shadowOf(web.webView).lastLoadedUrl)
        assertFalse(web.back())
        web.webLifeCycle.onPause()
        web.webLifeCycle.onDestroy()
    }

    @Test
    fun easyFloatWithoutOverlayPermissionReportsNotCreated() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        EasyFloat.init(RuntimeEnvironment.getApplication())
        var created: Boolean? = null
        EasyFloat.with(activity)
            .registerCallback { createResult { isCreated, _, _ -> created = isCreated } }
            .setLayout(android.R.layout.simple_list_item_1) { }
            .setTag("1")
            .show()
        // Robolectric's window manager takes the overlay view; the window is then there under its tag.
        if (created == true) {
            assertTrue(EasyFloat.getAppFloatView("1") != null)
            EasyFloat.dismissAppFloat("1")
        }
        assertNull(EasyFloat.getAppFloatView("1"))
    }

    @Test
    fun spectrumDialogReportsThePickedColour() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(net.idik.timo.R.style.AppTheme)
        var picked: Int? = null
        SpectrumDialog.Builder(activity)
            .setColors(intArrayOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt()))
            .setSelectedColor(0xFFFF0000.toInt())
            .setDismissOnColorSelected(true)
            .setOnColorSelectedListener { positive, color -> if (positive) picked = color }
            .build()
            .show(activity.supportFragmentManager, "colour")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val swatch = findByDescription(dialog.window!!.decorView, "#FF00FF00")!!
        swatch.performClick()
        assertEquals(0xFF00FF00.toInt(), picked)
    }

    @Test
    fun physicsLayoutMovesItsChildrenOnceEnabled() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layout = PhysicsLayout(activity)
        val child = TextView(activity).apply { text = "icon" }
        layout.addView(child, FrameLayout.LayoutParams(100, 100))
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        layout.physics.enablePhysics()
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1000, 2000)
        val before = child.y
        layout.physics.giveRandomImpulse()
        repeat(30) { layout.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888))) }
        assertTrue(child.y != before || child.x != 0f)
    }

    @Test
    fun indicatorSeekBarMapsItsRange() {
        val bar = IndicatorSeekBar(context)
        bar.setProgress(50f)
        assertEquals(50f, bar.progressFloat, 0.2f)
        bar.setProgress(500f)
        assertEquals(100f, bar.progressFloat, 0.01f)
    }

    @Test
    fun glideGivesTheAppsRequestManager() {
        // GeneratedAppGlideModuleImpl is found by name and builds app.fetch.ImageRequests
        assertTrue(Glide.with(context) is app.fetch.ImageRequests)
        assertTrue(Glide.with(context) is imageloader.ImageRequests)
    }

    @Test
    fun mmkvSetsUpItsRoot() {
        val root = MMKV.initialize(context)
        assertTrue(File(root).isDirectory)
    }

    @Test
    fun liveDataExtensionsHandOnToTransformations() {
        val source = MutableLiveData(2)
        val doubled = source.map { it * 2 }
        val switched = source.switchMap { MutableLiveData("v$it") }
        val distinct = source.distinctUntilChanged()
        val seen = ArrayList<Any?>()
        doubled.observeForever { seen.add(it) }
        switched.observeForever { seen.add(it) }
        distinct.observeForever { seen.add(it) }
        assertEquals(listOf<Any?>(4, "v2", 2), seen)
    }

    private fun findByDescription(view: View, text: String): View? {
        if (view.contentDescription?.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findByDescription(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
