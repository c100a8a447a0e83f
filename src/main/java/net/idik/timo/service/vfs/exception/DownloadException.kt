/*
 * Unchecked exception for a failed download; its message embeds the numeric code.
 */
package net.idik.timo.service.vfs.exception

class DownloadException(code: Int) : RuntimeException("下载失败，错误码: $code")
