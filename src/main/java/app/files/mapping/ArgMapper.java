/*
 * Adapts one of three helper calls into a single-argument Mapper. The constructor captures two
 * objects, a long and a selector, and apply passes them, together with the upstream value, to the
 * helper chosen by kind. Kind 0 ignores the upstream value, kind 1 expects an UploadTokenIN, and
 * any other kind expects a Topic.
 */
package app.files.mapping;

import java.util.List;

import download.FileSyncRepository;
import notes.viewmodel2.NotePasteViewModel;

import net.idik.timo.repository.net.model.UploadTokenIN;

import app.files.FileKey;
import app.model2.Topic;
import util.functional.Mapper;

/** Fills the argument that accompanies the value flowing from upstream. */
public final class ArgMapper implements Mapper {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long extra;

    public ArgMapper(Object value, Object data, long extra, int kind) {
        this.kind = kind;
        this.first = value;
        this.second = data;
        this.extra = extra;
    }

    @Override
    public Object apply(Object upstream) {
        // The casts are checked only when apply runs, so a kind paired with the wrong argument
        // types fails here with a ClassCastException.
        switch (kind) {
            case 0:
                // the key's file, downloaded first when the phone lacks it
                return NoteFileStore.ensureFileExists$lambda$0((NoteFileStore) second, (FileKey) first);
            case 1:
                return FileSyncRepository.buildFileKeyFromToken((FileKey) first, (FileSyncRepository) second, extra, (UploadTokenIN) upstream);
            default:
                return NotePasteViewModel.createNoteTriple((CharSequence) first, (NotePasteViewModel) second, extra, (Topic) upstream);
        }
    }
}
