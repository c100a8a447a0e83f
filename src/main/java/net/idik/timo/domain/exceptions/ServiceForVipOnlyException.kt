/*
 * Unchecked exception that extends RuntimeException directly and takes an optional message.
 */
package net.idik.timo.domain.exceptions

class ServiceForVipOnlyException(message: String? = null) : RuntimeException(message)
