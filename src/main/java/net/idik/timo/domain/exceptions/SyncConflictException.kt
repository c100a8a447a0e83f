/*
 * Sync service exception with no message, so it is told apart only by its type.
 */
package net.idik.timo.domain.exceptions

class SyncConflictException : SyncServiceException(null)
