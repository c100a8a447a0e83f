/*
 * Unchecked exception with no message that exposes a file, a key and an offset as public
 * properties.
 */
package net.idik.timo.service.vfs.exception

import java.io.File

class NoSuchFileKeyException(val file: File, val key: String, val offset: Long) : RuntimeException() {
}
