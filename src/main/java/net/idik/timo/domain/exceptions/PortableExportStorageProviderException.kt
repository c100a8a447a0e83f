/*
 * Covers write errors from the storage service or external device after the ZIP exists, using
 * STORAGE_PROVIDER_FAILED, which is kept apart from the insufficient-space case.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportErrorCode
import portableexport.PortableExportErrorInfo

class PortableExportStorageProviderException(cause: Throwable? = null) : PortableExportException(
    errorInfo = PortableExportErrorInfo(
        code = PortableExportErrorCode.STORAGE_PROVIDER_FAILED,
        title = "目标存储服务写入失败",
        message = "ZIP 已生成，但系统存储服务或外部存储设备在写入时发生错误。",
        suggestion = "请确认目标设备仍已连接且可写，或选择其他目录后重试。"
    ),
    cause = cause
)
