/*
 * Starts a subscription to the provided repository's observeLocalInfo completable when init is
 * called, ignoring its completion.
 */
package remoteconfig

import app.data.UserLocalRepository
import app.service.ServiceProvider
import app.util.RxLifecycleUtils

object ConfigBootstrap {

    private val configLazy = ServiceProvider.provide()

    fun init() {
        RxLifecycleUtils.subscribeCompletable((configLazy.value as UserLocalRepository).observeLocalInfo()) { }
    }
}
