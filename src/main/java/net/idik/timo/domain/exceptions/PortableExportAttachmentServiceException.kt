/*
 * Export error for rejections or unhandled errors from the cloud attachment service, fixed to
 * ATTACHMENT_SERVICE_FAILED. Its message says the export stopped, and the optional cause is passed
 * on.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportAttachmentServiceException(cause: Throwable? = null) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.ATTACHMENT_SERVICE_FAILED,
        title = "云端附件服务失败",
        message = "云端附件服务拒绝请求或返回了无法处理的错误，导出已停止。",
        hint = "请稍后重试；如仍然失败，请联系客服并提供问题编号。",
    ),
    cause = cause,
)
