package app.util;

import app.files.mapping.NoteFileStore;
import java.io.File;
import com.yanzhenjie.album.AlbumFile;
import util.functional.h_2;

public final class SaveFileMapper implements h_2 {
    public final NoteFileStore fileStore;
    /**
     * Every item this instance maps is saved with the same lastModified value.
     */
    public final long lastModified;

    public SaveFileMapper(NoteFileStore fileStore, long lastModified) {
        this.fileStore = fileStore;
        this.lastModified = lastModified;
    }

    // The input pairs a media item with the JSON of its image parameters.
    @Override
    public final Object apply(Object it) {
        // The casts throw ClassCastException unless the pair holds a AlbumFile and a String.
        return fileStore.saveFileWithKey(lastModified, new File(((AlbumFile) ((kotlin.Pair) it).getFirst()).getPath()), (String) ((kotlin.Pair) it).getSecond());
    }
}
