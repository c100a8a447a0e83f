/*
 * Unchecked exception with no message, told apart from others only by its type.
 */
package net.idik.timo.service.vfs.exception

class LocalFileNotExistException : RuntimeException() {
}
