/*
 * Export error for an expired login, coded AUTHENTICATION_REQUIRED, with a message saying the
 * export stopped and a hint to sign in again. The cause is optional.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportAuthenticationException(
    cause: Throwable? = null,
) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.AUTHENTICATION_REQUIRED,
        title = "需要重新登录",
        message = "登录状态已失效，导出已安全停止。",
        hint = "请重新登录后再次导出。",
    ),
    cause = cause,
)
