package platform

import javax.net.ssl.SSLSocket
import nh.a0_2

interface TlsPlatform {

    fun isSupported(): Boolean
    /**
     * Nullable: implementations may return null when no protocol can be read.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun isConscrypt(sslSocket: SSLSocket): Boolean
    fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<a0_2>
    )
}
