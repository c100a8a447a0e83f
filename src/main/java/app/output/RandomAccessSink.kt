/*
 * Adapts a RandomAccessFile to Sink and rewinds to offset zero on construction; writes go straight
 * to the file, so flush has nothing buffered to push.
 */
package app.output

import java.io.IOException
import java.io.RandomAccessFile

class RandomAccessSink @Throws(IOException::class) internal constructor(
	private val file: RandomAccessFile
) : Sink() {

	init {
		file.seek(0)
	}

	override fun seek(position: Long) {
		file.seek(position)
	}

	@Throws(IOException::class)
	override fun write(bytes: ByteArray, length: Int) {
		file.write(bytes, 0, length)
	}

	override fun flush() {
		// Do nothing
	}

	@Throws(IOException::class)
	override fun close() {
		file.close()
	}
}
