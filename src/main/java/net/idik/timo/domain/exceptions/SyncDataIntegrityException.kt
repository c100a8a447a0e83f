/*
 * Local sync failure that takes a message from the caller, unlike SyncInfoNotFoundException.
 */
package net.idik.timo.domain.exceptions

class SyncDataIntegrityException(message: String?) : SyncLocalException(message)
