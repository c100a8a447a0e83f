/*
 * Export error for when a complete cloud copy cannot be confirmed because of service outage,
 * changed data or a failed integrity check. The message says no finished copy was saved, and the
 * hint suggests stopping sync on other devices.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportCloudSnapshotException(cause: Throwable? = null) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.CLOUD_SNAPSHOT_FAILED,
        title = "无法确认完整云端副本",
        message = "云端取回服务不可用、数据发生变化或完整性核对失败，未保存完成副本。",
        hint = "请停止其他设备的同步后重试；如仍失败，请联系客服。你也可以单独保留本机副本，但它不能代替云端完整取回。",
    ),
    cause = cause,
)
