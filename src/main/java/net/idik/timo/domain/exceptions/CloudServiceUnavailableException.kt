/*
 * The cast selects RuntimeException(String), avoiding ambiguity with the Throwable overload, so
 * the message is null.
 */
package net.idik.timo.domain.exceptions

class CloudServiceUnavailableException : RuntimeException(null as String?)
