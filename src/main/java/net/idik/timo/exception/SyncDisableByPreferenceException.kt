/*
 * Concrete SyncServiceException subtype with no fields; only its type distinguishes it.
 */
package net.idik.timo.exception

class SyncDisableByPreferenceException : SyncServiceException()
