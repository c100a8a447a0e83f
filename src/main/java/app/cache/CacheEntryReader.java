/*
 * Reads the CacheEntry stored under a given key by asking SelectAllAction.get for that class.
 */
package app.cache;

import entry.CacheEntry;

import operation.Operation;

public final class CacheEntryReader extends Operation {
	private String key;

	CacheEntryReader(final String key) {
		this.key = key;
	}

	public final CacheEntry getEntry() {
		return (CacheEntry)SelectAllAction.get(this.key, CacheEntry.class);
	}
}
