/*
 * Catch-all export failure that uses the UNEXPECTED code and says no export file was produced; any
 * original error is passed on as the cause.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportUnexpectedException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.UNEXPECTED,
        title = "导出意外中断",
        message = "应用遇到了尚未识别的内部错误，导出文件未生成。",
        suggestion = "请重启应用后重试；如仍然失败，请联系客服并提供问题编号。"
    ),
    cause = cause
)
