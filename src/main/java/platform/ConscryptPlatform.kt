/*
 * Implements TlsPlatform on top of Conscrypt, with isSupported deferring to b_2. Each socket
 * method first checks that the socket is a Conscrypt socket. If it isn't, the method does nothing
 * or returns null.
 */
package platform

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import uh.b_2
import uh.f_2

internal object ConscryptPlatform : TlsPlatform {

    override fun isSupported(): Boolean {
        return b_2.ٴ()
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (isConscrypt(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    override fun isConscrypt(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {

        // Session tickets and the hostname are set only when a hostname is given. The protocol
        // list produced by f_2.a_2 is set on every Conscrypt socket.
        if (isConscrypt(sslSocket)) {
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(sslSocket, true)
                Conscrypt.setHostname(sslSocket, hostname)
            }
            Conscrypt.setApplicationProtocols(
                sslSocket,
                f_2.a_2.ʻ(protocols).toTypedArray()
            )
        }
    }
}
