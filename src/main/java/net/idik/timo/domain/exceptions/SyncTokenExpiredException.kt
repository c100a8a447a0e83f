/*
 * Singleton remote sync failure, so every use shares one instance and its stack trace.
 */
package net.idik.timo.domain.exceptions

object SyncTokenExpiredException : SyncRemoteException(null)
