/*
 * Writes a File entity into ObjectBox in two native collect calls. The first carries four strings.
 * The second carries the checksum, three longs and the entity key, and the key it returns is
 * stored back with set_id. Property ids come from the static block, and a null string is sent with
 * id 0 so its slot is skipped.
 */
package net.idik.timo.data.sources.recovery.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "File" entity.
 */
public final class FileCursor extends Cursor<File> {
    public static final int __ID_uri;
    public static final int __ID_name;
    public static final int __ID_suffix;
    public static final int __ID_path;
    public static final int __ID_size;
    public static final int __ID_checksum;
    public static final int __ID_hasUploaded;
    public static final int __ID_userId;

    static {
        // The reads only make sure FileAndProperty_ is initialized before the ids are set.
        ModelInfo entityInfo = FileAndProperty_.MODEL_INFO;
        ModelInfo uriInfo = FileAndProperty_.MODEL_INFO;
        __ID_uri = 2;
        ModelInfo userIdInfo = FileAndProperty_.MODEL_INFO;
        __ID_userId = 9;
        ModelInfo nameInfo = FileAndProperty_.MODEL_INFO;
        __ID_name = 3;
        ModelInfo suffixInfo = FileAndProperty_.MODEL_INFO;
        __ID_suffix = 4;
        ModelInfo pathInfo = FileAndProperty_.MODEL_INFO;
        __ID_path = 5;
        ModelInfo sizeInfo = FileAndProperty_.MODEL_INFO;
        __ID_size = 6;
        ModelInfo checksumInfo = FileAndProperty_.MODEL_INFO;
        __ID_checksum = 7;
        ModelInfo hasUploadedInfo = FileAndProperty_.MODEL_INFO;
        __ID_hasUploaded = 8;
    }

    public FileCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Takes its entity info from FileAndProperty_, the same class PropertyCursor uses.
        super(tx, cursor, FileAndProperty_.FILE_INSTANCE, boxStore);
    }

    @Override
    public final long ʽ(Object o) {
        File entity = (File) o;
        String uri = entity.getUri();
        int __id1 = uri != null ? __ID_uri : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String suffix = entity.getSuffix();
        int __id4 = suffix != null ? __ID_suffix : 0;
        String path = entity.getPath();
        int __id5 = path != null ? __ID_path : 0;

        Cursor.collect400000(ʻـ, 0L, 1,
                __id1, uri,
                __id3, name,
                __id4, suffix,
                __id5, path);

        String checksum = entity.getChecksum();
        // checksum is the fifth string, so it cannot fit the first call's four string slots and
        // goes first in the second call.
        int __id6 = checksum != null ? __ID_checksum : 0;
        long key = entity.get_id();
        long userId = entity.getUserId();
        long size = entity.getSize();
        // The boolean is stored as a long: true becomes 1, false becomes 0.
        long hasUploaded = entity.getHasUploaded() ? 1L : 0L;
        // Flag 2 ends the put begun with flag 1 above. The longs always carry their ids, so a size
        // of 0 is written as a value, unlike a null string.
        long id = Cursor.collect313311(ʻـ, key, 2,
                __id6, checksum, 0, null,
                0, null, 0, null,
                __ID_userId, userId,
                __ID_size, size,
                __ID_hasUploaded, hasUploaded,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.set_id(id);
        return id;
    }
}
