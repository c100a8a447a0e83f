package libs.tests

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import com.broooapps.otpedittext2.OtpEditText
import com.daasuu.cat.CountAnimationTextView
import com.gturedi.views.StatefulLayout
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.stephentuso.welcome.FullscreenParallaxPage
import com.stephentuso.welcome.WelcomeActivity
import com.stephentuso.welcome.WelcomeConfiguration
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import io.karn.notify.Notify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.util.concurrent.TimeUnit

/** The stand-ins in stubs/ (helper libs) do their work: states, slides, picking, notifying, refreshing, codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibsStandInsTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    @Test
    fun statefulLayoutSwitchesBetweenContentAndStates() {
        val layout = StatefulLayout(context)
        val content = TextView(context)
        layout.addView(content)
        layout.showLoading()
        assertEquals(View.GONE, content.visibility)
        var retried = false
        layout.showError { retried = true }
        val retry = findByText(layout, "重试") as Button
        retry.performClick()
        assertTrue(retried)
        layout.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        layout.ˉ()
        assertEquals(View.GONE, content.visibility)
        assertNotNull(findByText(layout, "暂无内容"))
    }

    class Intro : WelcomeActivity() {
        override fun configuration(): WelcomeConfiguration =
            WelcomeConfiguration.Builder(this)
                .canSkip(false)
                .page(FullscreenParallaxPage(android.R.layout.simple_list_item_1))
                .page(FullscreenParallaxPage(android.R.layout.simple_list_item_2))
                .bottomLayout(WelcomeConfiguration.BottomLayout.STANDARD_DONE_IMAGE)
                .build()
    }

    @Test
    fun welcomeSlidesPageThroughAndFinishOnDone() {
        val activity = Robolectric.buildActivity(Intro::class.java).setup().get()
        val root = activity.window.decorView as ViewGroup
        val next = findByText(root, "NEXT")!!
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        idle()
        val done = findByDescription(root, "DONE")!!
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun albumPickerCopiesThePickedImages() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: ArrayList<AlbumFile>? = null
        Album.image(host).multipleChoice().onResult { picked = it }.start()
        val albumIntent = shadowOf(host).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, albumIntent.component!!.className)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, albumIntent).setup().get()
        val chooser = shadowOf(album).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val source = File(context.filesDir, "photo.png").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        shadowOf(album).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        val files = picked!!
        assertEquals(1, files.size)
        val copy = File(files[0].path)
        assertTrue(copy.path.startsWith(File(context.cacheDir, "album").path))
        assertEquals(100L, copy.length())
        assertEquals(100L, files[0].size)
        assertTrue(album.isFinishing)
    }

    @Test
    fun albumPickerOffersTheCameraAndTakesItsPicture() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: ArrayList<AlbumFile>? = null
        Album.image(host).singleChoice().camera(true).onResult { picked = it }.start()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val chooser = shadowOf(album).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, (initial[0] as Intent).action)
        @Suppress("DEPRECATION")
        val output = (initial[0] as Intent).getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("net.idik.timo.app.file.provider", output.authority)
        val shot = File(File(context.cacheDir, "album"), output.lastPathSegment!!)
        shot.writeBytes(ByteArray(64))
        shadowOf(album).receiveResult(chooser, Activity.RESULT_OK, null)
        assertEquals(64L, picked!!.single().size)
    }

    @Test
    fun albumPickerCancelReportsCancel() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var cancelled: String? = null
        Album.image(host).singleChoice().onResult { }.onCancel { cancelled = it }.start()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val chooser = shadowOf(album).nextStartedActivityForResult
        shadowOf(album).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        assertNotNull(cancelled)
    }

    @Test
    fun notifyPostsAStickyNotification() {
        val id = Notify.with(context)
            .header { it.icon = android.R.drawable.ic_dialog_info; it.showTimestamp = false }
            .alerting { it.channelImportance = Notify.IMPORTANCE_LOW }
            .meta { it.makeSticky() }
            .actions { }
            .show(16)
        assertEquals(16, id)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(16)
        assertNotNull(notification)
        assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        Notify.defaultConfig.notificationManager!!.cancel(16)
        assertEquals(null, shadowOf(manager).getNotification(16))
    }

    private class Header(private val headerView: View) : RefreshHeader {
        val events = ArrayList<String>()
        override fun getView() = headerView
        override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate
        override fun setPrimaryColors(vararg colors: Int) {}
        override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) { events.add("init") }
        override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}
        override fun onReleased(layout: RefreshLayout, height: Int, maxDragHeight: Int) {}
        override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) { events.add("start") }
        override fun onFinish(layout: RefreshLayout, success: Boolean): Int { events.add("finish $success"); return 100 }
        override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}
        override fun isSupportHorizontalDrag() = false
        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            events.add(newState.name)
        }
    }

    @Test
    fun refreshLayoutRefreshesAndFinishes() {
        val layout = SmartRefreshLayout(context)
        layout.addView(TextView(context))
        val header = Header(TextView(context))
        layout.setRefreshHeader(header)
        var refreshed = 0
        layout.setOnRefreshListener { refreshed++ }
        assertTrue(layout.autoRefresh())
        assertEquals(1, refreshed)
        assertTrue(header.events.contains("start"))
        layout.finishRefresh(false)
        idle()
        assertTrue(header.events.contains("finish false"))
        assertEquals("None", header.events.last())
    }

    @Test
    fun otpEditTextReportsTheCompleteCode() {
        val field = OtpEditText(context)
        var code: String? = null
        field.setOnCompleteListener { code = it }
        field.setText("12345")
        assertEquals(null, code)
        field.setText("123456")
        assertEquals("123456", code)
    }

    @Test
    fun countAnimationTextViewCountsUp() {
        val view = CountAnimationTextView(context)
        view.setDecimalFormat(java.text.DecimalFormat("#,###"))
        view.countAnimation(0, 1234)
        idle()
        assertEquals("1,234", view.text.toString())
    }

    @Test
    fun bottomSheetListsTheMenuAndReportsThePick() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(net.idik.timo.R.style.AppTheme)
        val menu = MenuBuilder(activity)
        menu.add(0, 7, 0, "删除")
        var picked: Pair<Int, Any?>? = null
        BottomSheetMenuDialogFragment.Builder(activity)
            .setMenu(menu)
            .setObject("note")
            .setListener(object : BottomSheetListener {
                override fun onSheetShown(sheet: BottomSheetMenuDialogFragment) {}
                override fun onSheetItemSelected(sheet: BottomSheetMenuDialogFragment, item: MenuItem?, obj: Any?) {
                    picked = item!!.itemId to obj
                }
                override fun onSheetDismissed(sheet: BottomSheetMenuDialogFragment) {}
            })
            .show()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as BottomSheetMenuDialogFragment
        val row = findByText(fragment.requireView(), "删除")!!
        row.performClick()
        assertEquals(7 to "note", picked)
    }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun findByDescription(view: View, text: String): View? {
        if (view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByDescription(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
