/*
 * Buffered stream that caps the total bytes read and fails reads once a deadline has passed; a
 * maxBytes of 0 means no cap. Each read checks the end flag and byte budget, then thread
 * interruption, then the deadline, and trims the request to the budget; mark and reset save and
 * restore that budget along with the buffer position.
 */
package fenbelor;

import app.util4.CoreUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public final class TimeoutInputStream extends BufferedInputStream {

	private final int maxBytes;
	private final boolean limited;
	private int remainingBytes;
	private long startNanos = System.nanoTime();
	private long readTimeoutNanos = 0;
	private boolean eof;
	private int markRemainingBytes;

	private TimeoutInputStream(InputStream in, int maxBytes) {
		super(in, 32768);
		CoreUtils.requireTrue(maxBytes >= 0);
		this.maxBytes = maxBytes;
		this.remainingBytes = maxBytes;
		limited = maxBytes != 0;
	}

	/**
	 * An already wrapped stream is returned as is, so its existing cap stays and maxBytes is
	 * ignored.
	 */
	public static TimeoutInputStream wrap(InputStream stream, int maxBytes) {
		if (stream instanceof TimeoutInputStream) {
			return (TimeoutInputStream) stream;
		}
		return new TimeoutInputStream(stream, maxBytes);
	}

	@Override
	public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
		if (eof || (limited && remainingBytes <= 0)) {
			return -1;
		}
		// Thread.interrupted clears the interrupt flag, and the stream then reports end of input
		// on this read and every later one.
		if (Thread.interrupted()) {
			eof = true;
			return -1;
		}
		// The deadline runs from startNanos across all reads, not per read; a timeout of 0 turns
		// it off.
		boolean expired = readTimeoutNanos != 0 && System.nanoTime() - startNanos > readTimeoutNanos;
		if (expired) {
			throw new SocketTimeoutException("Read timeout");
		}
		// With 30 bytes left, a request for 64 is cut to 30.
		if (limited && byteCount > remainingBytes) {
			byteCount = remainingBytes;
		}
		try {
			int read = super.read(buffer, offset, byteCount);
			remainingBytes -= read;
			return read;
		} catch (SocketTimeoutException ignore) {
			// a timed-out socket read yields no bytes instead of failing
			return 0;
		}
	}

	@Override
	public final synchronized void mark(int readlimit) {
		super.mark(readlimit);
		markRemainingBytes = remainingBytes;
	}

	@Override
	public final void reset() throws IOException {
		super.reset();
		remainingBytes = markRemainingBytes;
	}

	public final void setTimeout(long startNanos, long timeoutMillis) {
		this.startNanos = startNanos;
		readTimeoutNanos = timeoutMillis * 1000000;
	}
}
