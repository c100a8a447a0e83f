package platform

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.platform.android.AndroidSocketAdapter

/**
 * Declared to throw NoSuchMethodException; construction is left entirely to PlatformBase.
 */
internal class ReflectivePlatformFactory : AndroidSocketAdapter {

    // Only the socket class is passed on; the other two classes are accepted but unused.
    @Throws(NoSuchMethodException::class)
    constructor(
        sslSocketClass: Class<in SSLSocket>,
        sslSocketFactoryClass: Class<in SSLSocketFactory>,
        paramClass: Class<*>
    ) : super(sslSocketClass)
}
