/*
 * Returns the most recent auto-copied string stored under the fixed key, or null when no entry is
 * found.
 */
package app.cache;

import entry.ValueEntry;
import entry.ValueEntryType;

import java.lang.reflect.Type;

import operation.Operation;

public final class RecentCopyReader<T> extends Operation {
	private String key;
	private Type type;

	RecentCopyReader() {
		this.key = "RECENT_AUTO_COPY_KEY";
		this.type = String.class;
	}

	public final T getRecentAutoCopy() {
		final String key = this.key;
		SelectAllAction.ensureInitialized();
		final Boolean entryAbsent = new RecentCopyCheck(key).isEntryAbsent();
		if (entryAbsent != null && entryAbsent) {
			return null;
		}
		// The ValueEntryType built from String.class tells get how to read the stored ValueEntry.
		final ValueEntry entry = (ValueEntry)SelectAllAction.get(this.key, new ValueEntryType(this.type));
		if (entry == null) {
			return null;
		}
		return (T)entry.value;
	}
}
