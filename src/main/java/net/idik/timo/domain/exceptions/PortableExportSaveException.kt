/*
 * Reports that the export file could not be created, using SAVE_FAILED with text that points to an
 * invalid directory or storage service.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportSaveException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.SAVE_FAILED,
        title = "无法创建导出文件",
        message = "所选目录已失效，或存储服务无法创建目标文件。",
        suggestion = "请重新选择一个可写目录后重试。"
    ),
    cause = cause
)
