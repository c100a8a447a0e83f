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
import t0.y1_2;
import util.functional.Mapper;

/**
 * Opcode-driven Mapper. Inputs vary by case, from zb.g_2 and Long to FileKey, FileKeyIO, Note,
 * y1_2, Integer and zb.m_2. The target type must match the chosen case.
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
                return AccountRepository.loginWithResult$lambda$0((AccountRepository) this.target, (zb.g_2) obj);
            case 1:
                return SyncRepository.fetchRemoteNote$lambda$6((SyncRepository) this.target, (Long) obj);
            case 2:
                return NoteFileStore.ensureFileExists$lambda$0((NoteFileStore) this.target, (FileKey) obj);
            case 3: {
                DownloadFileStore store = (DownloadFileStore) this.target;
                FileKeyIO fileKeyIO = (FileKeyIO) obj;
                Intrinsics.checkNotNullParameter(store, "$io");
                Intrinsics.checkNotNullParameter(fileKeyIO, "it");
                // The store is required here, so the conversion of the network model happens
                // against that store.
                return fileKeyIO.toFileKey(store);
            }
            case 4:
                return NoteEditorBinder.updateNote$lambda$19((NoteEditorBinder) this.target, (Note) obj);
            case 5:
                return NoteLinkEditor.bindNote$lambda$4((NoteLinkEditor) this.target, (Note) obj);
            case 6:
                return TopicPageViewModel.setupPage$lambda$5((TopicPageViewModel) this.target, (y1_2) obj);
            case 7:
                return SubscriptionShopActivity.loadData$lambda$3((SubscriptionShopActivity) this.target, (Integer) obj);
            case 8:
            // Opcode 8 and any unlisted value go to the sign-up handler.
            default:
                return MobileInputFragment.signUp$lambda$2((MobileInputFragment) this.target, (zb.m_2) obj);
        }
    }
}
