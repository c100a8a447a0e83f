/*
 * Contract for TLS socket setup: a support check, reading the selected application protocol, a
 * Conscrypt check and hostname/protocol configuration.
 */
package platform

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface TlsPlatform {

    fun isSupported(): Boolean
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun isConscrypt(sslSocket: SSLSocket): Boolean
    fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )
}
