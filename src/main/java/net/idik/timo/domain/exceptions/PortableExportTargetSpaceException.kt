/*
 * Reports that the chosen location lacks room for the finished ZIP, using
 * TARGET_SPACE_INSUFFICIENT, which is separate from general storage-provider write failures.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportTargetSpaceException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.TARGET_SPACE_INSUFFICIENT,
        title = "目标存储空间不足",
        message = "ZIP 已生成，但所选存储位置没有足够空间写入完整文件。",
        suggestion = "请释放目标存储空间，或选择其他目录后重试。"
    ),
    cause = cause
)
