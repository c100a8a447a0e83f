/*
 * Wraps a failure while assembling the export ZIP as a PortableExportException with
 * PACKAGING_FAILED, whose text tells the user that no partial file was saved.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportPackagingException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.PACKAGING_FAILED,
        title = "无法生成 ZIP",
        message = "整理导出内容并生成 ZIP 文件时发生错误，未保存不完整文件。",
        suggestion = "请重试；如反复失败，请重启应用后再试并提供问题编号。"
    ),
    cause = cause
)
