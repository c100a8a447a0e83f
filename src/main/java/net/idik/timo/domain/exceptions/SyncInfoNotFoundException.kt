/*
 * Local sync exception with no message, so a handler that catches SyncLocalException also catches
 * it.
 */
package net.idik.timo.domain.exceptions

class SyncInfoNotFoundException : SyncLocalException(null)
