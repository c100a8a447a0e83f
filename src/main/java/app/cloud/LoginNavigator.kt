/*
 * Opens the login screen only after the repository finishes clearing the saved user, and resolves
 * that repository from the global Koin context.
 */
package app.cloud

import android.content.Intent
import app.data.AccountRepository
import app.lifecycle.AppRuntime
import net.idik.timo.ui.login.mobile.LoginActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.KoinContextHandler

class LoginNavigator : KoinComponent {
    fun openLogin() {
        getKoin().get<AccountRepository>().clearUser().subscribe {
                // An application context has no task of its own, so the intent needs
                // FLAG_ACTIVITY_NEW_TASK.
                AppRuntime.application.startActivity(LoginActivity.createIntent(AppRuntime.application).apply { addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }

    override fun getKoin(): Koin = KoinContextHandler.get()
}
