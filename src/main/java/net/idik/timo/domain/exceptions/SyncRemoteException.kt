/*
 * Abstract base for remote sync failures; it is also a SyncServiceException.
 */
package net.idik.timo.domain.exceptions

abstract class SyncRemoteException(message: String?) : SyncServiceException(message)
