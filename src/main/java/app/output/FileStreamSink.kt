/*
 * Adapts a FileOutputStream to Sink, positioning writes through the stream's file channel;
 * construction rewinds to offset zero so writing starts at the file's beginning.
 */
package app.output

import java.io.FileOutputStream
import java.io.IOException

class FileStreamSink internal constructor(
	private val stream: FileOutputStream
) : Sink() {

	init {
		stream.channel.position(0)
	}

	override fun seek(position: Long) {
		stream.channel.position(position)
	}

	@Throws(IOException::class)
	override fun write(bytes: ByteArray, length: Int) {
		stream.write(bytes, 0, length)
	}

	@Throws(IOException::class)
	override fun flush() {
		stream.flush()
	}

	@Throws(IOException::class)
	override fun close() {
		stream.close()
	}
}
