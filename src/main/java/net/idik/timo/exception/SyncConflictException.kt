/*
 * Another concrete SyncServiceException subtype, carrying no message or extra data.
 */
package net.idik.timo.exception

class SyncConflictException : SyncServiceException()
