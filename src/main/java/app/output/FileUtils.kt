/*
 * Prepares output files and opens a Sink over a plain path or a content or file URI. When a file
 * URI cannot be written directly, it falls back to a descriptor from the content resolver.
 */
package app.output

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

object FileUtils {

	@Throws(IOException::class)
	fun preallocate(file: File, length: Long) {
		if (!file.exists()) file.ensureFile()

		// A file that already has the requested size is left alone, and a length of zero or less
		// changes nothing, so the file is never truncated to empty here.
		if (file.length() == length) return

		if (length > 0) {
			try {
				RandomAccessFile(file, "rw").use { it.setLength(length) }
			} catch (e: Exception) {
				throw IOException("file_allocation_error")
			}
		}
	}

	@Throws(IOException::class)
	fun resolveOutputPath(filePath: String, append: Boolean): String {
		if (append) {
			var destination = File(filePath)
			if (destination.exists()) {
				val destinationDirectory = destination.parent + "/"
				val extension = destination.extension
				val destinationFileName = destination.name.substringBeforeLast(".")
				var i = 0
				// For an existing /dir/report.txt this tries /dir/report (1).txt, then (2), and so
				// on until the name is free; a name without an extension gets no dot.
				while (destination.exists()) {
					val name = "$destinationFileName (${++i})"
					destination = File(if (extension.isEmpty()) "$destinationDirectory$name" else "$destinationDirectory$name.$extension")
				}
			}
			destination.ensureFile()
			return destination.absolutePath
		} else {
			File(filePath).ensureFile()
			return filePath
		}
	}

	fun openSink(filePath: String, resolver: ContentResolver): Sink {
		if (filePath.isContentUri) {
			val fileUri = Uri.parse(filePath)
			if (fileUri.scheme == ContentResolver.SCHEME_CONTENT) {
				val parcelFileDescriptor = resolver.openFileDescriptor(fileUri, "w")
					?: throw FileNotFoundException("$fileUri file_not_found")
				val fileDescriptor = parcelFileDescriptor.fileDescriptor

				return FileStreamSink(FileOutputStream(fileDescriptor))
			} else if (fileUri.scheme == ContentResolver.SCHEME_FILE) {
				val file = File(fileUri.path!!)

				// A file URI that is missing or not writable is opened through the resolver
				// instead of directly.
				if (!file.exists() || !file.canWrite()) {
					val parcelFileDescriptor = resolver.openFileDescriptor(fileUri, "w")
						?: throw FileNotFoundException("$fileUri file_not_found")
					val fileDescriptor = parcelFileDescriptor.fileDescriptor

					return FileStreamSink(FileOutputStream(fileDescriptor))
				}

				return openRandomAccessSink(file)
			} else {
				throw FileNotFoundException("$fileUri file_not_found")
			}
		} else {
			// Strings that isContentUri does not match are treated as plain filesystem paths,
			// which must already exist.
			val file = File(filePath)
			return openRandomAccessSink(file)
		}
	}

	@Throws(FileNotFoundException::class)
	fun openRandomAccessSink(file: File): RandomAccessSink {
		// RandomAccessFile in rw mode would create the file, so this check stops a sink from being
		// opened on a file that does not exist yet.
		if (!file.exists()) {
			throw FileNotFoundException("${file.canonicalPath} file_not_found")
		}
		return RandomAccessSink(RandomAccessFile(file, "rw"))
	}
}
