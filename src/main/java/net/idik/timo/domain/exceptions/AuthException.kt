/*
 * Singleton with no message; its stack trace is captured once, at first access.
 */
package net.idik.timo.domain.exceptions

object AuthException : RuntimeException()
