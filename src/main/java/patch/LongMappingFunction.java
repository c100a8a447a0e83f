/*
 * A single function class whose behaviour is chosen by kind, with a target object and a long value
 * bound at construction. Kind 0 creates a patch on a SyncRepository; every other kind saves a file
 * into a NoteFileStore.
 */
package patch;

import java.io.File;

import lc.m_2;

import net.idik.timo.repository.net.model.PatchIO;

import app.files.mapping.NoteFileStore;
import util.functional.h_2;
import kotlin.Pair;

public final class LongMappingFunction implements h_2 {
    public final int kind;
    public final long value;
    public final Object target;

    public LongMappingFunction(Object obj, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.value = j;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 passes the incoming PatchIO to createPatchSync with the bound value. Any other
        // kind expects a Pair of a File and a String.
        switch (this.kind) {
            case 0:
                return ((SyncRepository) this.target).createPatchSync(this.value, (PatchIO) obj);
            default:
                NoteFileStore noteFileStore = (NoteFileStore) this.target;
                long j = this.value;
                Pair pair = (Pair) obj;
                m_2.ʿ(noteFileStore, "$fileStore");
                m_2.ʿ(pair, "it");
                // A new File is built from the first item's path, and the bound long is passed
                // together with the pair's String as saveFileWithKey arguments.
                return noteFileStore.saveFileWithKey(j, new File(((File) pair.getFirst()).getPath()), (String) pair.getSecond());
        }
    }
}
