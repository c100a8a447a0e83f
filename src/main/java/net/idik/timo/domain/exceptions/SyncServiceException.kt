/*
 * Root of the sync exception tree, unchecked because it extends RuntimeException.
 */
package net.idik.timo.domain.exceptions

abstract class SyncServiceException(message: String?) : RuntimeException(message)
