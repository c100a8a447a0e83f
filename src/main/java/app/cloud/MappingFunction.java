/*
 * Applies one of six operations chosen by an index fixed at construction, with the stored target
 * as receiver and the apply argument as input. The target's required type depends on that index.
 * Case 0 maps a Throwable through a supplied function, while the other cases forward to note,
 * floating-note, sync-conflict, file and topic operations.
 */
package app.cloud;

import app.files.FileKey;
import app.files.mapping.NoteFileStore;
import app.floating.FloatingNoteManager;
import app.gallery2.NoteEditViewModel;
import app.model2.Note;
import app.model2.User;
import app.rx2.SyncService;
import app.sync2.ConflictPair;
import app.topic.manage.TopicManageViewModel;
import kotlin.jvm.functions.Function1;
import lc.Intrinsics;
import io.reactivex.functions.Function;

// Dispatches to one of several mapping functions, selected by index.
public final class MappingFunction implements Function
{
    /**
     * Selects the branch in apply; any value other than 0 to 4 falls to the topic-loading default.
     */
    public final int index;
    /**
     * Cast to a different type in each branch, so a target that doesn't match index fails with
     * ClassCastException only when apply runs.
     */
    public final Object target;

    public MappingFunction(Object obj, int i)
    {
        this.index = i;
        this.target = obj;
    }

    @Override public final Object apply(Object obj)
    {
        switch(this.index)
        {
        case 0:
        {
            Function1 mappingSupplier = (Function1) this.target;
            Throwable throwable = (Throwable) obj;
            // Both checks fail fast, naming the offending parameter, before the supplier is
            // called.
            Intrinsics.checkNotNullParameter(mappingSupplier, "$mappingSupplier");
            Intrinsics.checkNotNullParameter(throwable, "it");
            // The result is cast back to Throwable, so the supplier must return a Throwable or
            // apply throws ClassCastException.
            return (Throwable) mappingSupplier.invoke(throwable);
        }
        case 1: return ((FloatingNoteManager) this.target).loadForUser((User) obj);
        case 2: return SyncService.resolveConflict((SyncService) this.target, (ConflictPair) obj);
        case 3: return NoteFileStore.ensureFileExists$lambda$0((NoteFileStore) this.target, (FileKey) obj);
        case 4: return NoteEditViewModel.saveTextNote((NoteEditViewModel) this.target, (Note) obj);
        default: return ((TopicManageViewModel) this.target).loadTopics((User) obj);
        }
    }
}
