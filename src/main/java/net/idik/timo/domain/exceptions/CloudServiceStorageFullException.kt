/*
 * SyncServiceException subtype that passes null to its superclass constructor.
 */
package net.idik.timo.domain.exceptions

class CloudServiceStorageFullException : SyncServiceException(null)
