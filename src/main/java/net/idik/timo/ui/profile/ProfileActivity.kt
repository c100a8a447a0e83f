/*
 * Hosts the profile screen: one observer swaps the frame between a login fragment and a profile
 * fragment as the user changes, another updates the cloud service row while a sync runs, and the
 * list rows start other screens. The cloud service and security settings rows share one routing
 * rule: an anonymous current user goes to the login screen, any other value to the row's own
 * screen. The companion functions run that same routing on a given activity for static callers.
 */
package net.idik.timo.ui.profile

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import app.ui.callbacks.ClickRouter
import com.google.firebase.a_2
import floating.FloatingClickListener
import kotlinx.android.synthetic.main.activity_profile.*
import app.view.listeners.ViewClickRouter
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import net.idik.timo.ui.security.SecuritySettingsActivity
import app.ui.crop.LoginFragment
import app.ui.crop.ProfileFragment
import app.rx2.Idle
import app.ui.crop.ProfileViewModel

@SlideTransition
class ProfileActivity : BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun openCloudServiceOrLogin(activity: ProfileActivity) = activity.openCloudServiceOrLogin()

        @JvmStatic
        fun openSecuritySettingsOrLogin(activity: ProfileActivity) = activity.openSecuritySettingsOrLogin()
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the model must be touched only from the main
     * thread, as onCreate and the click handlers here are.
     */
    private val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, ProfileViewModel::class) }

    fun openCloudServiceOrLogin() {
        val user = viewModel.userState.value
        // Only a user that is known and anonymous goes to login; a null value, before any user has
        // been emitted, falls to the else branch and opens the cloud service screen.
        if (user?.isAnonymous() == true) {
            startActivity(g1_2.ʿ(this, LoginActivity::class.java, arrayOf()))
        } else {
            startActivity(g1_2.ʿ(this, CloudServiceActivity::class.java, arrayOf()))
        }
    }

    fun openSecuritySettingsOrLogin() {
        val user = viewModel.userState.value
        // Same rule as above, so a null user opens the security settings screen directly.
        if (user?.isAnonymous() == true) {
            startActivity(g1_2.ʿ(this, LoginActivity::class.java, arrayOf()))
        } else {
            startActivity(g1_2.ʿ(this, SecuritySettingsActivity::class.java, arrayOf()))
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the observers and listeners below, because synthetic properties such as
        // cloudServiceItem look their views up in this layout.
        setContentView(R.layout.activity_profile)

        // ------ global
        // An anonymous user sees the login entry, a signed-in one the profile; the frame keeps a
        // fragment of the wanted type instead of replacing it again.
        viewModel.userState.observe(this) { user ->
            if (user == null) return@observe
            val current = supportFragmentManager.findFragmentById(R.id.frameLayout)
            if (user.isAnonymous()) {
                if (current !is LoginFragment) {
                    supportFragmentManager.beginTransaction().replace(R.id.frameLayout, LoginFragment(), null).commit()
                }
            } else if (current !is ProfileFragment) {
                supportFragmentManager.beginTransaction().replace(R.id.frameLayout, ProfileFragment(), null).commit()
            }
        }

        // While a sync runs, the cloud service entry says so.
        viewModel.syncState.observe(this) { state ->
            cloudServiceItem.setSubtitle(if (state == Idle) "" else "同步中...")
        }

        summaryItem.setOnClickListener(FloatingClickListener(this, 1))

        // Clicks go through the same methods the companion exposes, so the anonymous check lives
        // in one place.
        cloudServiceItem.setOnClickListener {
            openCloudServiceOrLogin()
        }

        securitySettingsItem.setOnClickListener {
            openSecuritySettingsOrLogin()
        }

        topicsItem.setOnClickListener(ViewClickRouter(this, 1))

        trashItem.setOnClickListener(ClickRouter(this, 1))
        // ------ /global
    }

}
