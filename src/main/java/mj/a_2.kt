package mj

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

/**
 * The helper of the device open-ID SDK whose lookup the app inlines (DeviceUtils.getOpenId): a plain stand-in for
 * a device-identity (analytics) SDK. The service it binds to is not there, so ʻ (the bound service) stays null and
 * the lookup answers "".
 */
class a_2 private constructor() {
    @JvmField
    var ʻ: IBinder? = null

    @JvmField
    val ʾ = Any()

    @JvmField
    val ʿ: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            synchronized(ʾ) { (ʾ as java.lang.Object).notifyAll() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            ʻ = null
        }
    }

    /** The device's open ID: none without the SDK. */
    fun ʻ(context: Context): String = ""

    object b_2 {
        @JvmField
        val ʻ = a_2()
    }
}
