/*
 * Writes a Property entity into ObjectBox in two native collect calls. The first carries the three
 * strings together with userId, version and updatedAt. The second carries syncedAt plus the box
 * key and ends the put, and the returned key is written back with set_id. Any null string or date
 * is passed with property id 0 so its slot is skipped, and dates are stored as epoch milliseconds.
 */
package net.idik.timo.data.sources.recovery.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor implementation for "Property" entity.
 */
public final class PropertyCursor extends Cursor<Property> {
    public static final int __ID_id;
    public static final int __ID_key;
    public static final int __ID_value;
    public static final int __ID_updatedAt;
    public static final int __ID_syncedAt;
    public static final int __ID_version;
    public static final int __ID_userId;

    static {
        // The reads only make sure FileAndProperty_ is initialized before the ids are set.
        ModelInfo entityInfo = FileAndProperty_.MODEL_INFO;
        ModelInfo idInfo = FileAndProperty_.MODEL_INFO;
        // __ID_id belongs to the string field id, which is separate from the long _id key sent in
        // the final call.
        __ID_id = 2;
        ModelInfo userIdInfo = FileAndProperty_.MODEL_INFO;
        __ID_userId = 8;
        ModelInfo keyInfo = FileAndProperty_.MODEL_INFO;
        __ID_key = 3;
        ModelInfo valueInfo = FileAndProperty_.MODEL_INFO;
        __ID_value = 4;
        ModelInfo updatedAtInfo = FileAndProperty_.MODEL_INFO;
        __ID_updatedAt = 5;
        ModelInfo syncedAtInfo = FileAndProperty_.MODEL_INFO;
        __ID_syncedAt = 6;
        ModelInfo versionInfo = FileAndProperty_.MODEL_INFO;
        __ID_version = 7;
    }

    public PropertyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FileAndProperty_.PROPERTY_INSTANCE, boxStore);
    }

    @Override
    public final long ʽ(Object o) {
        Property entity = (Property) o;
        String id = entity.getId();
        int noId = 0;
        int __id1 = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id3 = key != null ? __ID_key : 0;
        String value = entity.getValue();
        int __id4 = value != null ? __ID_value : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        long userId = entity.getUserId();
        long version = entity.getVersion();

        // The opening call (flag 1) uses collect313311 so that all three strings and the updatedAt
        // time fit in one call. If updatedAt is null, __id5 = 0 and 0L is sent.
        Cursor.collect313311(ʻـ, 0L, 1,
                __id1, id,
                __id3, key,
                __id4, value, 0, null,
                __ID_userId, userId,
                __ID_version, version,
                __id5, __id5 != 0 ? updatedAt.getTime() : 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        Date syncedAt = entity.getSyncedAt();
        // syncedAt goes to the closing call because the first call's three long slots are already
        // taken by userId, version and updatedAt.
        int __id6 = syncedAt != null ? __ID_syncedAt : noId;
        long boxId = entity.get_id();
        // An _id of 0 lets the store assign a new key. The returned key goes back through
        // set_id, and the string id is left as it was.
        long putId = Cursor.collect004000(ʻـ, boxId, 2,
                __id6, __id6 != 0 ? syncedAt.getTime() : 0L,
                0, 0L, 0, 0L,
                0, 0L);
        entity.set_id(putId);
        return putId;
    }
}
