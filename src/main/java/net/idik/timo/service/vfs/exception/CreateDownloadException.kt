/*
 * Unchecked exception for a failed download creation, with the code in its message.
 */
package net.idik.timo.service.vfs.exception

class CreateDownloadException(code: Int)
  : RuntimeException("创建下载失败，错误码: $code") {
}
