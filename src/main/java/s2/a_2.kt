package s2

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.nio.ByteBuffer

/** Obfuscated name of Glide's ByteBufferUtil: ʽ writes a buffer to a file, ʼ copies it to a byte array. */
object a_2 {
    @JvmStatic
    fun ʽ(buffer: ByteBuffer, file: File) = ByteBufferUtil.toFile(buffer, file)

    @JvmStatic
    fun ʼ(buffer: ByteBuffer): ByteArray = ByteBufferUtil.toBytes(buffer)
}
