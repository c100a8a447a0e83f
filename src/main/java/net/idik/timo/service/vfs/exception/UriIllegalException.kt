/*
 * Unchecked exception built from a uri string, with no message.
 */
package net.idik.timo.service.vfs.exception

class UriIllegalException(uri: String) : RuntimeException() {
}
