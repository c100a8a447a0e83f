package net.idik.timo.ui.security

import app.security.DataAccessSettingsClickListener
import app.security.UserViewModel
import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import app.ui.callbacks.ClickRouter
import kotlinx.android.synthetic.main.activity_security_settings.*
import net.idik.timo.R

@SlideTransition
class SecuritySettingsActivity: BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    fun findCachedViewById(id: Int): android.view.View? = findCachedView(id)

    /**
     * Resolved on first use in onCreate. NONE skips locking because it is only read on the main
     * thread.
     */
    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, UserViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_settings)
        // Observing with this activity as the owner ties the subscription to its lifecycle, so it
        // never needs to be removed by hand.
        // With a data-access password set the entry changes it, otherwise it sets one.
        userViewModel.user.observe(this) { hasPassword ->
            dataAccessPassword.setTitle(if (hasPassword == true) "修改数据访问密码" else "设置数据访问密码")
        }

        changeMobile.setOnClickListener(ClickRouter(this, 2))
        dataAccessPassword.setOnClickListener(DataAccessSettingsClickListener(this))
    }

    companion object
}
