/*
 * Base type for export errors. It holds the structured PortableExportError and uses that error's
 * message as the exception message, with an optional cause.
 */
package net.idik.timo.domain.exceptions

import portableexport.PortableExportError

abstract class PortableExportException(
    val errorInfo: PortableExportError,
    cause: Throwable? = null,
) : RuntimeException(errorInfo.message, cause)
