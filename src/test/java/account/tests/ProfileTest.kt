/*
 * Drives the profile screen under Robolectric from guest to logged-in user and back. Each check
 * clicks a view and reads the next activity the profile started from its shadow, so the started
 * intents are consumed in click order. The avatar case passes intents and results by hand from the
 * profile to the album picker, then to the crop screen, then back to the profile.
 */
package account.tests

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.yalantis.ucrop.UCropActivity
import com.yanzhenjie.album.app.album.AlbumActivity
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity
import net.idik.timo.ui.profile.ProfileActivity
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import net.idik.timo.ui.profile.summary.SummaryActivity
import net.idik.timo.ui.security.SecuritySettingsActivity
import net.idik.timo.ui.topic.home.TopicsHomeActivity
import net.idik.timo.ui.trash.TrashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J18: the profile of a guest (login entry; cloud service and security lead to login), then of a user: details, plan, entries, avatar pick, crop and upload, log out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : AccountScreens() {

    /**
     * Clicks the view with the given id and returns the class name of the activity that click
     * started. nextStartedActivity takes the intent off the shadow's queue, so each call sees only
     * its own click. The !! fail the test if the view is absent or nothing was started.
     */
    private fun opens(activity: Activity, item: Int) = activity.view<View>(item)!!.performClick().let { shadowOf(activity).nextStartedActivity.component!!.className }

    @Test
    fun guestThenUserProfile() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        until { profile.view<View>(R.id.loginButton) != null }
        assertEquals(LoginActivity::class.java.name, opens(profile, R.id.cloudServiceItem))
        assertEquals(LoginActivity::class.java.name, opens(profile, R.id.securitySettingsItem))

        login("13800000011")
        // The expected name keeps the first three and last four digits of the login number and
        // masks the middle four.
        until { profile.view<TextView>(R.id.usernameTextView)?.text?.toString() == "138****0011" }
        assertEquals("免费版", profile.view<TextView>(R.id.infoTextView)!!.text.toString())
        mapOf(R.id.summaryItem to SummaryActivity::class, R.id.cloudServiceItem to CloudServiceActivity::class,
            R.id.securitySettingsItem to SecuritySettingsActivity::class, R.id.topicsItem to TopicsHomeActivity::class,
            R.id.trashItem to TrashActivity::class).forEach { (item, screen) -> assertEquals(screen.java.name, opens(profile, item)) }

        // avatar: the picker answers with an image, the crop screen confirms, the crop goes up
        profile.view<View>(R.id.avatarImageView)!!.performClick()
        // The album screen is built from the intent the avatar click started, so it gets the
        // profile's own request.
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val image = File(profile.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The album's outgoing request is answered with a file Uri of the 40×30 PNG written just
        // above; the profile's crop request is read only after this result.
        shadowOf(album).receiveResult(shadowOf(album).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val cropIntent = shadowOf(profile).nextStartedActivity
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        ((crop.window.decorView as android.view.ViewGroup).touchables.first { (it as? TextView)?.text == "确定" }).performClick()
        // The crop screen's result code and intent go back to the profile against the same crop
        // intent it started. The test then waits for the user's avatar to be set.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        until { user.avatar != null }
        assertTrue(user.avatar!!.startsWith("timo://file-store/")) // the user as the server now gives it

        // Logging out through the options menu is expected to bring the login button back and
        // leave an anonymous user.
        shadowOf(profile).clickMenuItem(R.id.logOutMenuItem)
        until { profile.view<View>(R.id.loginButton) != null }
        assertTrue(user.isAnonymous())
    }
}
