/*
 * Export error for missing persistent read and write access to the chosen directory, coded
 * DIRECTORY_PERMISSION_DENIED. It carries an optional cause, and its hint asks for a writable
 * directory.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError
import portableexport.PortableExportErrorCode

class PortableExportDirectoryPermissionException(cause: Throwable? = null) : PortableExportException(
    PortableExportError(
        code = PortableExportErrorCode.DIRECTORY_PERMISSION_DENIED,
        title = "无法访问所选目录",
        message = "应用没有获得该目录的持续读写权限。",
        hint = "请重新选择一个可写目录并允许访问。",
    ),
    cause = cause,
)
