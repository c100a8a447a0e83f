/*
 * Runs once per process to set up the app's libraries and dependency injection before any screen
 * starts. Koin is registered in GlobalContext and loaded with its modules midway through onCreate.
 * Everything after that point, such as the FloatingNoteManager lookup, depends on that
 * registration. Other code that resolves through Koin will fail if it runs earlier.
 */
package net.idik.timo.core

import android.app.Application
import app.cache.DiskCacheBuilder
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.di.AppModule
import app.di.NetworkModule
import app.di.WeChatModule
import app.di.appModules
import app.floating.FloatingNoteManager
import app.lifecycle.AppRuntime
import app.nightmode.NightModeController
import notify.NotificationHelper
import app.prefs2.AppPrefs
import remoteconfig.ConfigBootstrap
import remoteconfig.RemoteConfigHolder
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level
import java.util.Locale

class Core : Application(), KoinComponent {
    companion object { const val STARTUP_STAGE = 0 }

    /**
     * KoinComponent lookups made by this class go to the globally registered instance, so they
     * work only after registration in onCreate.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun onCreate() {
        super.onCreate()

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "coolapk", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // Errors that reach no subscriber (after a dispose) are printed instead of crashing the app.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        AppRuntime.init(this)

        // The lambda yields 0 when homeFlag already holds a value and 50 otherwise;
        // recordInstallVersion decides what to do with it.
        AppPrefs.recordInstallVersion({
            RemoteConfigHolder.homeFlag.isSet().let { enabled ->
                if (enabled) 0 else 50
            }
        })

        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this)
        DiskCacheBuilder.create().apply { setStorageLocation(this@Core) }.build()

        val appDeclaration: (KoinApplication) -> Unit = { app ->
            app.logger(AndroidLogger(Level.ERROR))
            app.androidContext(this@Core)
            app.modules(appModules + NetworkModule.module + AppModule.appModule + WeChatModule.module)
        }
        val koinApplication = KoinApplication.init()
        // The Koin application is stored in GlobalContext before the modules are declared and
        // started, so later lookups through GlobalContext.get() reach it.
        GlobalContext.register(koinApplication)
        appDeclaration(koinApplication)
        // Builds the singletons that modules mark as created at start, right after the modules are
        // loaded.
        koinApplication.createEagerInstances()

        Album.initialize(AlbumConfig.newBuilder(this).apply {
            setAlbumLoader(he.a_2())
            setLocale(Locale.getDefault())
        }.build())

        NightModeController.initialize()

        NotificationHelper.registerListener()

        // Resolve eagerly so the instance is created at startup
        GlobalContext.get().get(FloatingNoteManager::class, null, null)

        // Runs last, after Koin and the other libraries are set up.
        ConfigBootstrap.init()
    }

}
