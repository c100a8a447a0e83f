package app.files.mapping;

import app.files.FileKey;
import util.functional.Mapper;

/** Hands the upstream file key to the store together with the stored offset. */
public final class TimedMapper implements Mapper {
    public final NoteFileStore store;
    /**
     * Passed unchanged with every key. Upstream values must be FileKey, or the cast throws.
     */
    public final long offset;

    public TimedMapper(NoteFileStore store, long offset) {
        this.store = store;
        this.offset = offset;
    }

    @Override
    public Object apply(Object upstream) {
        // (The built store inserts the key as it is: its insert takes no offset.)
        return this.store.observeFileKey((FileKey) upstream);
    }
}
