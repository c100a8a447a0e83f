/*
 * Sync service exception with no message that sits directly under the base, being neither local
 * nor remote.
 */
package net.idik.timo.domain.exceptions

class SyncDisableByPreferenceException : SyncServiceException(null)
