/*
 * Saves a string under the fixed key that RecentCopyReader also reads, wrapped in a ValueEntry.
 */
package app.cache;

import entry.ValueEntry;

import operation.Operation;

public final class CacheEntryWriter<T> extends Operation {
	private String key;
	private T value;

	CacheEntryWriter(final String value) {
		this.key = "RECENT_AUTO_COPY_KEY";
		this.value = (T)value;
	}

	public final Boolean saveEntry() {
		final ValueEntry entry = new ValueEntry<>();
		entry.value = this.value;
		try {
			SelectAllAction.put(this.key, entry);
			return true;
		}
		catch (Exception ex) {
			// Any exception from put is reported as false instead of being thrown.
			return false;
		}
	}
}
