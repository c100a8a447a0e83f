/*
 * Runs small cleanup steps chosen by a fixed opcode. The payload is cast to the type its case
 * needs only when run is called, so a mismatched payload shows up then as a ClassCastException.
 */
package app.data;

import android.content.DialogInterface;
import app.model2.Note;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Task;

/**
 * Opcode 0 dismisses a dialog, 1 clears a note's state, and any other opcode deletes the payload
 * File.
 */
public final class SwitchedFileCleanupRunnable implements Task {
    public final int opcode;
    public final Object payload;

    public SwitchedFileCleanupRunnable(Object obj, int i) {
        this.opcode = i;
        this.payload = obj;
    }

    @Override
    public final void run() {

        switch (this.opcode) {
            case 0: {
                DialogInterface registry = (DialogInterface) this.payload;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                registry.dismiss();
                return;
            }
            case 1:
                Note note = (Note) this.payload;
                // The deletion time is cleared on the note object itself; this step returns
                // nothing and writes nothing else.
                Intrinsics.checkNotNullParameter(note, "$note");

                // back from the trash
                note.getState().setDeletedAt(null);
                return;
            default:
                File file = (File) this.payload;
                Intrinsics.checkNotNullParameter(file, "$it");

                // File.delete reports failure by returning false rather than throwing, and that
                // result is not read here.
                file.delete();
                return;
        }
    }
}
