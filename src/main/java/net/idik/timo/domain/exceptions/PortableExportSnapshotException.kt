/*
 * Signals a failure to read local topics, notes or sync info for the export, using SNAPSHOT_FAILED
 * and keeping an optional underlying cause.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportSnapshotException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.SNAPSHOT_FAILED,
        title = "无法读取待导出数据",
        message = "读取本地主题、笔记或同步信息时失败。",
        suggestion = "请重启应用后重试；如仍然失败，请联系客服并提供问题编号。"
    ),
    cause = cause
)
