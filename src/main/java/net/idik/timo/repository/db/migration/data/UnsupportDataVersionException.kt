/*
 * Declares an IllegalArgumentException subclass that carries no message and no cause.
 */
package net.idik.timo.repository.db.migration.data

class UnsupportDataVersionException : IllegalArgumentException() {
}
