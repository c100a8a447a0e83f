/*
 * Abstract unchecked base with no message; one catch handles all its subclasses.
 */
package net.idik.timo.exception

abstract class SyncServiceException : RuntimeException()
