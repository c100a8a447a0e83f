/*
 * One function class serves five unrelated mappings, picked by kind, with two objects bound at
 * construction and the stream item as the third input. Kinds 0, 3 and 4 forward to upload,
 * photo-import and topic-fetch helpers. Kind 1 passes a failure to a file-recovery helper. Kind 2
 * turns a failure into an error Single. Which kind is chosen decides which casts apply, so first
 * and second must match the types that kind expects.
 */
package patch;

import java.io.File;
import java.util.NoSuchElementException;

import lc.m_2;

import net.idik.timo.repository.net.model.PatchIO;
import net.idik.timo.service.vfs.exception.NoSuchFileKeyException;

import app.files.mapping.NoteFileStore;
import app.gallery2.NoteEditViewModel;
import app.handlers.NoteSyncViewModel;
import ui.ids.MediaItem;
import app.model2.User;
import io.reactivex.Single;
import util.functional.h_2;

public final class MappingFunction implements h_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MappingFunction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 1 and 2 receive a Throwable as their input, while 0, 3 and default receive a
        // PatchIO, a MediaItem and a User respectively.
        switch (this.kind) {
            case 0:
                return SyncRepository.uploadPatch((SyncRepository) this.first, (User) this.second, (PatchIO) obj);
            case 1:
                return NoteFileStore.recoverFileByUri((NoteFileStore) this.first, (String) this.second, (Throwable) obj);
            case 2:
                File file = (File) this.first;
                String str = (String) this.second;
                Throwable th = (Throwable) obj;
                m_2.ʿ(file, "$toSaveFile");
                m_2.ʿ(str, "$checksum");
                m_2.ʿ(th, "it");
                // A NoSuchElementException becomes NoSuchFileKeyException with the file, the
                // checksum and the file length read at this moment. Any other error passes through
                // unchanged, and both go to Single.error.
                return Single.error(th instanceof NoSuchElementException ? new NoSuchFileKeyException(file, str, file.length()) : th);
            case 3:
                return NoteEditViewModel.importPhotoAsync((NoteEditViewModel) this.first, (User) this.second, (MediaItem) obj);
            // Every kind other than 0 to 3 lands here: the first bound object is the view model,
            // the second is a String, and the stream item is the User.
            default:
                return NoteSyncViewModel.fetchTopicsForUser((NoteSyncViewModel) this.first, (String) this.second, (User) obj);
        }
    }
}
