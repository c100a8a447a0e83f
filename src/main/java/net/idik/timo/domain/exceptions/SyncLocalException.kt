/*
 * Abstract base for local sync failures; it is also a SyncServiceException.
 */
package net.idik.timo.domain.exceptions

abstract class SyncLocalException(message: String?) : SyncServiceException(message)
