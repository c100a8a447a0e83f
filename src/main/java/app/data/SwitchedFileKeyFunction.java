/*
 * Covers nine one-step conversions in a single Mapper type, and the opcode given at construction
 * picks one. Each case casts the captured target and the input to its own types and delegates to
 * one call, so a wrong type fails only when apply runs.
 */
package app.data;

import app.account.phone.MobileInputFragment;
import app.files.FileKey;
import app.files.mapping.NoteFileStore;
import app.handlers.TopicPageViewModel;
import app.model2.Note;
import app.storage.DownloadFileStore;
import ui.editor.NoteEditorBinder;
import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.FileKeyIO;
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity;
import note.editor.NoteLinkEditor;
import patch.SyncRepository;
import util.functional.Mapper;

/**
 * Opcode-driven Mapper. Inputs vary by case, from Pair and Long to FileKey, FileKeyIO, Note,
 * PagingData, Integer and Unit. The target type must match the chosen case.
 */
public final class SwitchedFileKeyFunction implements Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedFileKeyFunction(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {

        switch (this.opcode) {
            case 0:
                // A kotlin.Pair is passed on to the account repository's login step.
                return AccountRepository.loginWithResult$lambda$0((AccountRepository) this.target, (kotlin.Pair) obj);
            case 1:
                // A note id given as a Long becomes the remote fetch for that note.
                return ((SyncRepository) this.target).fetchRemoteNote((Long) obj);
            case 2:
                return NoteFileStore.ensureFileExists$lambda$0((NoteFileStore) this.target, (FileKey) obj);
            case 3: {
                DownloadFileStore store = (DownloadFileStore) this.target;
                FileKeyIO fileKeyIO = (FileKeyIO) obj;
                Intrinsics.checkNotNullParameter(store, "$io");
                Intrinsics.checkNotNullParameter(fileKeyIO, "it");
                // The store and the wire object are both null-checked before the wire key becomes
                // a FileKey bound to that store.
                return fileKeyIO.toFileKey(store);
            }
            case 4:
                return ((NoteEditorBinder) this.target).updateNote((Note) obj);
            case 5:
                return ((NoteLinkEditor) this.target).getViewModel().saveNote((Note) obj);
            case 6:
                return ((TopicPageViewModel) this.target).insertSeparators((androidx.paging.PagingData) obj);
            case 7:
                // An Integer position selects a subscription from the shop screen.
                return ((SubscriptionShopActivity) this.target).subscriptionAt((Integer) obj);
            case 8:
            default:
                // Opcode 8 and any unmatched value ignore the input and return the fragment's
                // current mobile text.
                return ((MobileInputFragment) this.target).mobileText();
        }
    }
}
