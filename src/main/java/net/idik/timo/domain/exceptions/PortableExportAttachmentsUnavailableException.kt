/*
 * Export error for attachments that could not be obtained, built from a ToOneLookup of per-reason
 * counts. The message is assembled from those counts, and the hint offers retry, skip or cancel.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode
import portableexport.ToOneLookup

class PortableExportAttachmentsUnavailableException(
    val unavailable: ToOneLookup,
) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.ATTACHMENTS_UNAVAILABLE,
        title = "部分附件无法获取",
        message = describeUnavailable(unavailable),
        hint = "你可以重试获取、跳过这些附件继续导出，或取消导出。",
    ),
) {
    init {
        // This throws IllegalArgumentException unless total() is positive. Kotlin builds the
        // superclass arguments, including describeUnavailable, before this init block runs.
        require(unavailable.total() > 0) {
            "At least one unavailable attachment is required"
        }
    }
}

/**
 * Only nonzero reasons are listed, joined with "；" after the total prefix, and then "。" is
 * appended. For example, missingInCloud 2, notCachedOnDevice 1 and total() 3 give "有 3
 * 个附件无法导出：云端不存在 2 个；当前设备未缓存 1 个。". If every count is zero, only the prefix and "。" remain.
 */
private fun describeUnavailable(unavailable: ToOneLookup): String = buildList {
    if (unavailable.missingInCloud > 0) add("云端不存在 ${unavailable.missingInCloud} 个")
    if (unavailable.temporarilyUnavailable > 0) add("因网络或云端暂时不可用 ${unavailable.temporarilyUnavailable} 个")
    if (unavailable.unreadableLocally > 0) add("本地文件损坏或无法读取 ${unavailable.unreadableLocally} 个")
    if (unavailable.notCachedOnDevice > 0) add("当前设备未缓存 ${unavailable.notCachedOnDevice} 个")
    if (unavailable.verificationFailed > 0) add("原始内容校验失败或缺少校验信息 ${unavailable.verificationFailed} 个")
}.joinToString(separator = "；", prefix = "有 ${unavailable.total()} 个附件无法导出：")
    .let { "$it。" }
