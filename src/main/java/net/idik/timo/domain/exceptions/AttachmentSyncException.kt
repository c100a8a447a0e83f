/*
 * Open IllegalStateException subtype taking a caller message, so it can be subclassed.
 */
package net.idik.timo.domain.exceptions

open class AttachmentSyncException(message: String) : IllegalStateException(message)
