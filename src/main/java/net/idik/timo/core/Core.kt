package net.idik.timo.core

import android.app.Application
import app.cache.DiskCacheBuilder
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.di.AppModule
import app.di.AppModules
import di.CommonModule
import di.FeatureModule
import app.floating.FloatingNoteManager
import app.lifecycle.AppRuntime
import app.nightmode.NightModeController
import notify.NotificationHelper
import app.prefs2.AppPrefs
import remoteconfig.ConfigBootstrap
import remoteconfig.RemoteConfigHolder
import java.util.Locale

class Core : Application(), wi.f_2 {
    companion object { const val STARTUP_STAGE = 0 }

    override fun ʼ(): wi.a_2 {
        return xi.c_2.ʻ()
    }

    override fun onCreate() {
        super.onCreate()

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "coolapk", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        ob.a_2.ˈ()
        AppRuntime.init(this)

        AppPrefs.init({
            RemoteConfigHolder.homeFlag.isEnabled().let { enabled ->
                if (enabled) 0 else 50
            }
        })

        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this)
        DiskCacheBuilder.create().apply { setStorageLocation(this@Core) }.build()

        val appDeclaration: (wi.e_2) -> Unit = { app ->
            app.ʽ().ˈ(ti.b_2(aj.b_2.ERROR))
            si.e_2.ʻ(app, this@Core)
            app.ʿ(AppModules.modules + CommonModule.module + AppModule.appModule + FeatureModule.module)
        }
        xi.c_2.ʼ.ʼ(xi.a_2())
        val koinApplication = wi.e_2(0)
        koinApplication.ʾ()
        // The Koin application is stored in xi.c_2 before the modules are declared and started, so
        // later lookups through xi.c_2.ʻ() reach it.
        xi.c_2.ʽ(koinApplication)
        appDeclaration(koinApplication)
        // Modules only become resolvable after this call, so every lookup below must follow it.
        koinApplication.ʼ()

        w9.b_2.ʼ(w9.c_2.ʽ().apply {
            ʾ(he.a_2())
            ʿ(Locale.getDefault())
        }.ʽ())

        NightModeController.scheduleDailyCheck()

        NotificationHelper.registerListener()

        // Resolve eagerly so the instance is created at startup
        xi.c_2.ʻ().ʿ().ʾ()
            .ʿ(FloatingNoteManager::class, null, null)

        // Runs last, after dependency injection and the preference setup are in place.
        ConfigBootstrap.init()
    }

}
