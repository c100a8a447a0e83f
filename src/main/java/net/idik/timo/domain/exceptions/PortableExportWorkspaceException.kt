/*
 * Reports that temporary export files could not be created on the device, using
 * WORKSPACE_UNAVAILABLE with advice to free storage and restart.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportWorkspaceException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.WORKSPACE_UNAVAILABLE,
        title = "无法创建导出工作区",
        message = "应用无法在设备上创建导出所需的临时文件。",
        suggestion = "请释放设备存储空间并重启应用后重试。"
    ),
    cause = cause
)
