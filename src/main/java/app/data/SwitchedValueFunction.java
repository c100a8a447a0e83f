/*
 * Picks one call per opcode: load the account for a Long id, fetch a user from a Boolean, sync a
 * FileKey through the note file store, or save a note through the edit view model.
 */
package app.data;

import actions.StorageViewModel;
import app.files.FileKey;
import app.files.mapping.NoteFileStore;
import app.gallery2.NoteEditViewModel;
import app.model2.Note;
import util.functional.Mapper;

public final class SwitchedValueFunction implements Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedValueFunction(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj){

        switch (this.opcode) {
            case 0:
                return ((AccountRepository) this.target).loadAccount((Long) obj);
            case 1:
                return ((StorageViewModel) this.target).fetchUser((Boolean) obj);
            case 2:
                return NoteFileStore.syncFileKey$lambda$1((NoteFileStore) this.target, (FileKey) obj);
            case 3:
            default:
                // Opcode 3 and any unmatched value save the note.
                return NoteEditViewModel.saveNote((NoteEditViewModel) this.target, (Note) obj);
        }
    }
}
