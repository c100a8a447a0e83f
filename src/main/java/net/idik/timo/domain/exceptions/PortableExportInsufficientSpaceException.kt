/*
 * Export error for lacking device space to build the readable data ZIP, coded INSUFFICIENT_SPACE.
 * It has an optional cause and a hint to free storage.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportInsufficientSpaceException(
    cause: Throwable? = null,
) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.INSUFFICIENT_SPACE,
        title = "设备空间不足",
        message = "设备没有足够的可用空间来生成可读数据 ZIP。",
        hint = "请释放设备存储空间后重试。",
    ),
    cause = cause,
)
