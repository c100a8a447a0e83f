package app.cloud

import android.content.Intent
import app.data.AccountRepository
import app.lifecycle.AppRuntime
import app.util.RxLifecycleUtils
import net.idik.timo.ui.login.mobile.LoginActivity
import di.a_2
import di.f_2

class LoginNavigator : f_2 {
    fun openLogin() {
        // The stored user is cleared first, and the login screen opens only after that completable
        // finishes, so login never starts on the old account.
        RxLifecycleUtils.subscribeCompletable(xi.c_2.`ʻ`().`ʿ`().`ʾ`().`ʿ`<AccountRepository>(AccountRepository::class, null, null).clearUser()) {
                // NEW_TASK is required because this starts an activity from the application
                // context, not from an activity.
                AppRuntime.application.startActivity(LoginActivity.createIntent(AppRuntime.application).apply { addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }

    override fun `ʼ`(): a_2 = xi.c_2.`ʻ`()
}
