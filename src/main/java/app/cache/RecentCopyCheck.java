package app.cache;

import entry.CacheEntry;

import operation.Operation;

public final class RecentCopyCheck extends Operation {
	private String key;

	RecentCopyCheck(final String key) {
		this.key = key;
	}

	/** Returns null when nothing is stored under the key, otherwise false. */
	public final Boolean isEntryAbsent() {
		final CacheEntry entry = new CacheEntryReader(this.key).getEntry();
		if (entry == null) {
			return null;
		}
		// Never returns TRUE, so callers must treat null, not TRUE, as absent.
		return Boolean.FALSE;
	}
}
