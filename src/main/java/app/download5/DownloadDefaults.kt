/*
 * Gathers shared default settings for the download code in one singleton. Each public property is
 * a getter with no backing field that returns a private constant, so every read hands back the
 * same instance. The constants are created when the object is first accessed, before any getter
 * can run, so the getters sitting above them in the source is harmless.
 */
package app.download5

import d8.c_2
import d8.d_2
import d8.g_2
import d8.m_2
import d8.n_2
import d8.o_2
import d8.p_2
import d8.s_2
import app.output.h_2

object DownloadDefaults {

    val defaultDownloaderOptions: m_2
        get() = DEFAULT_DOWNLOADER_OPTIONS

    val defaultFileExistResolution: c_2
        get() = DEFAULT_FILE_EXIST_RESOLUTION

    val defaultEnqueueOptions: g_2
        get() = DEFAULT_ENQUEUE_OPTIONS

    val defaultGlobalNetworkType: n_2
        get() = DEFAULT_GLOBAL_NETWORK_TYPE

    val defaultLogger: h_2
        get() = DEFAULT_LOGGER

    val defaultNetworkType: n_2
        get() = DEFAULT_NETWORK_TYPE

    val defaultExtras: d_2
        get() = DEFAULT_EXTRAS

    val defaultPriority: o_2
        get() = DEFAULT_PRIORITY

    val defaultSortOrder: p_2
        get() = DEFAULT_SORT_ORDER

    val defaultError: s_2
        get() = DEFAULT_ERROR

    private val DEFAULT_NETWORK_TYPE = n_2.ALL

    private val DEFAULT_GLOBAL_NETWORK_TYPE = n_2.GLOBAL_OFF

    private val DEFAULT_PRIORITY = o_2.NORMAL

    private val DEFAULT_EXTRAS = d_2.NONE

    private val DEFAULT_ERROR = s_2.NONE

    private val DEFAULT_SORT_ORDER = p_2.ASC

    private val DEFAULT_FILE_EXIST_RESOLUTION = c_2.UPDATE_ACCORDINGLY

    /**
     * Built once when the object initializes; every read of defaultDownloaderOptions, and likewise
     * of the enqueue options and logger below, returns this same shared instance.
     */
    private val DEFAULT_DOWNLOADER_OPTIONS = m_2()

    private val DEFAULT_ENQUEUE_OPTIONS = g_2()

    private val DEFAULT_LOGGER = h_2(0)

}
