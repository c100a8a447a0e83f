/*
 * IllegalArgumentException subclass with no message, so handlers that catch argument errors also
 * catch it.
 */
package net.idik.timo.domain.exceptions

class UnsupportDataVersionException : IllegalArgumentException()
