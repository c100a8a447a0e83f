/*
 * Concrete SyncServiceException subtype, so handlers catching the abstract base also receive it.
 */
package net.idik.timo.exception

class CloudServiceStorageFullException : SyncServiceException()
