/*
 * RuntimeException that requires a non-null message and passes it straight to the superclass.
 */
package net.idik.timo.domain.exceptions

class BusinessException(
    message: String
) : RuntimeException(message)
