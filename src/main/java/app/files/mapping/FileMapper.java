package app.files.mapping;

import java.io.File;

import app.files.FileKey;
import util.functional.Mapper;

/** Hands the upstream file key to the store together with the stored file. */
public final class FileMapper implements Mapper {
    public final NoteFileStore store;
    /**
     * Passed with every key to uploadFileRecord. Upstream values must be FileKey.
     */
    public final File file;

    public FileMapper(NoteFileStore store, File file) {
        this.store = store;
        this.file = file;
    }

    @Override
    public Object apply(Object upstream) {
        return NoteFileStore.uploadFileRecord(this.store, this.file, (FileKey) upstream);
    }
}
