/*
 * Export error for failures converting local data or writing readable temporary files, coded
 * FORMATTING_FAILED. Its hint points to free space and restarting, and it carries an optional
 * cause.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportFormattingException(cause: Throwable? = null) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.FORMATTING_FAILED,
        title = "无法转换导出数据",
        message = "转换本地数据或写入可读临时文件时失败。",
        hint = "请确认设备空间充足并重启应用后重试；如仍然失败，请联系客服并提供问题编号。",
    ),
    cause = cause,
)
