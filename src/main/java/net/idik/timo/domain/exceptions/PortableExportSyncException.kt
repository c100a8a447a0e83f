package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo
import sync.SyncFailure

/**
 * The only export error that takes a SyncFailure, whose reason (if present) becomes the user
 * message; cause accepts Exception, not Throwable.
 */
class PortableExportSyncException(
    failure: SyncFailure? = null,
    cause: Exception? = null
) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.SYNC_FAILED,
        title = "云端同步失败",
        // Falls back to a generic description when the sync failure carries no reason
        message = failure?.reason ?: "无法确认云端数据是否已完整同步。",
        suggestion = "你可以重试云端同步、仅使用当前设备数据继续导出，或取消导出。继续后，未缓存的云端内容和附件将被跳过。"
    ),
    cause = cause
)
