package remoteconfig

import android.util.Log
import app.data.UserLocalRepository
import app.service.ServiceProvider

object ConfigBootstrap {

    private val configLazy = ServiceProvider.provide()

    fun init() {
        // Resolves the repository on first call and sends the report; a failed report (no
        // network, no server) is only logged.
        (configLazy.value as UserLocalRepository).observeLocalInfo()
            .subscribe({ }, { Log.w("ConfigBootstrap", "start-up report not sent: $it") })
    }
}
