/*
 * Export error for failures reading or updating local attachment records, fixed to
 * ATTACHMENT_INDEX_FAILED with a title, message and restart hint. The optional cause is passed on
 * as the Throwable cause.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportAttachmentIndexException(
    cause: Throwable? = null,
) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.ATTACHMENT_INDEX_FAILED,
        title = "无法读取附件索引",
        message = "读取或更新本地附件记录时失败，无法可靠判断附件状态。",
        hint = "请重启应用后重试；如仍然失败，请联系客服并提供问题编号。",
    ),
    cause = cause,
)
