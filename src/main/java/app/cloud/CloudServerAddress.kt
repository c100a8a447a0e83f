package app.cloud

import android.content.Context
import net.idik.timo.R

/**
 * The setting that holds the cloud server's address (the tree names none): the system property
 * timo.server.url when set (tests and the start driver), else the string resource cloud_server_url,
 * which points at the stand-in server on this machine (stubs/server, http://127.0.0.1:8765/).
 */
object CloudServerAddress {
    const val PROPERTY = "timo.server.url"

    @JvmStatic
    fun get(context: Context): String {
        val url = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: context.getString(R.string.cloud_server_url)
        return if (url.endsWith("/")) url else "$url/"
    }
}
