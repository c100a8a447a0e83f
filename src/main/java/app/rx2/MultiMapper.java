/*
 * Maps an incoming value to a result chosen by mode, combining it with the stored source object.
 * Mode 0 syncs a user through SyncService, 1 returns the file key as a Single, and 2 builds a note
 * from text. Modes 3 and 4 hand a pair to the paste and passcode view models, and any other mode
 * saves a note through LinkViewModel.
 */
package app.rx2;

import java.io.File;

import app.gallery2.NoteEditViewModel;
import app.files.FileKey;
import app.notes.LinkViewModel;
import app.model2.Note;
import app.model2.User;
import app.passcode.PasscodeViewModel;
import notes.viewmodel2.NotePasteViewModel;
import app.sync2.ConflictPair;

import lc.m_2;

import io.reactivex.Single;

public final class MultiMapper implements wa.h_2 {

    public final int mode;
    public final Object source;

    /**
     * The mode fixes what type the source must have; a mismatch fails with ClassCastException
     * inside apply.
     */
    public MultiMapper(Object o, int i) {
        this.mode = i;
        this.source = o;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.mode) {
            case 0:
                return SyncService.syncUser((SyncService) this.source, (User) o);
            case 1:
                // The File is not used; the result is the stored key whatever file arrives.
                File file = (File) o;
                FileKey it = (FileKey) this.source;
                m_2.ʿ(it, "$it");
                m_2.ʿ(file, "$noName_0");
                return Single.just(it);
            case 2:
                return NoteEditViewModel.buildNoteFromText((NoteEditViewModel) this.source, (CharSequence) o);
            case 3:
                return NotePasteViewModel.saveNote((NotePasteViewModel) this.source, (kotlin.Pair) o);
            case 4:
                return PasscodeViewModel.submitPasscode((PasscodeViewModel) this.source, (kotlin.Pair) o);
            default:
                return LinkViewModel.Companion.saveNote((LinkViewModel) this.source, (Note) o);
        }
    }
}
