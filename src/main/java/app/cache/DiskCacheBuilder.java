/*
 * Collects a cache directory, a Gson instance and a size limit, then passes itself to
 * SelectAllAction.initialize in build. setStorageLocation must run before build, or build throws
 * because no directory is set.
 */
package app.cache;

import android.content.Context;

import java.io.File;

import q.h_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class DiskCacheBuilder {
	File cacheDir;
	Gson cache;
	long maxSize;

	private DiskCacheBuilder() {
		this.maxSize = 8192000L;
	}

	public static DiskCacheBuilder create() {
		return new DiskCacheBuilder();
	}

	public final synchronized void build() {
		if (this.cacheDir == null) {
			throw new RuntimeException("No cache directory has been specified.");
		}
		// A Gson that also writes null fields is created only when none was set beforehand.
		if (this.cache == null) {
			GsonBuilder builder = new GsonBuilder();
			builder.serializeNulls();
			this.cache = builder.create();
		}
		SelectAllAction.initialize(this);
	}

	public final void setStorageLocation(final Context context) {
		// The case comes from the StorageCases table; a slot left at zero, including one whose
		// NoSuchFieldError was swallowed, falls to the default branch and throws.
		switch (StorageCases.ORDINAL_TO_CASE[h_2.ʽ(1)]) {
			case 1: {
			this.cacheDir = context.getCacheDir();
				break;
			}
			case 2: {
			final File externalCacheDir = context.getExternalCacheDir();
			File file;
			// The external cache directory is used only if it is present, exists and is writable;
			// otherwise the internal cache directory is taken.
			if (externalCacheDir == null || !externalCacheDir.exists() || !externalCacheDir.canWrite()) {
				file = context.getCacheDir();
			}
			else {
				file = externalCacheDir;
			}
			this.cacheDir = file;
				break;
			}
			default: {
			final StringBuilder message = android.support.v4.media.c_2.ʼ("Invalid storage value: ");
			message.append(j3.g_2.ʾ(1));
			throw new IllegalArgumentException(message.toString());
			}
		}
	}

	/** Maps each storage ordinal to its case in setStorageLocation. */
	static final class StorageCases {
		static final int[] ORDINAL_TO_CASE = new int[h_2.ʾ(2).length];

		static {
			try {
				ORDINAL_TO_CASE[h_2.ʽ(1)] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ORDINAL_TO_CASE[h_2.ʽ(2)] = 2;
			} catch (NoSuchFieldError e) {
			}
		}
	}
}
