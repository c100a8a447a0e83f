/*
 * IllegalStateException subtype whose whole message is supplied by the thrower.
 */
package net.idik.timo.domain.entities.migration

class GuestDataIntegrityException(message: String) : IllegalStateException(message)
