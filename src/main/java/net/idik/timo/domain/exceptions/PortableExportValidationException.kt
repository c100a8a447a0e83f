/*
 * Raised when the generated ZIP fails its integrity check, using VALIDATION_FAILED with text
 * stating that no incomplete file was saved.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportValidationException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.VALIDATION_FAILED,
        title = "导出文件校验失败",
        message = "生成的 ZIP 未通过完整性校验，因此没有保存不完整文件。",
        suggestion = "请重试；如反复失败，请联系客服并提供问题编号。"
    ),
    cause = cause
)
