package app.data;

import android.app.Activity;
import app.account.phone.ChangePhoneViewModel;
import app.feedback.MessageHelper;
import app.model2.User;
import app.rx2.SyncService;
import app.sync.SyncViewModel;
import com.bumptech.glide.load.data.DataFetcher;
import util.functional.Mapper;
import kotlin.jvm.internal.Intrinsics;
import notes.viewmodel.NotesViewModel;
import util.functional.Callback;

/**
 * Serves as both a Callback and a Mapper. Only accept looks at the opcode.
 */
public final class SwitchedErrorConsumer implements Callback, Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedErrorConsumer(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {

        switch (this.opcode) {
            case 0:
                AccountRepository.onAccountChanged$lambda$3((AccountRepository) this.target, (User) obj);
                return;
            case 1:
                SyncService.onSyncError$lambda$9((SyncService) this.target, (Throwable) obj);
                return;
            case 2:
                SyncViewModel.onEnabledChanged$lambda$2((SyncViewModel) this.target, (Boolean) obj);
                return;
            case 4: {
                ChangePhoneViewModel viewModel = (ChangePhoneViewModel) this.target;
                Throwable throwable = (Throwable) obj;
                // The throwable is not passed on; only the view model reacts.
                ChangePhoneViewModel.resetOldStep(viewModel);
                return;
            }
            case 5: {
                Activity activity = (Activity) this.target;
                MessageHelper.showErrorSnackbar((Throwable) obj, activity);
                return;
            }
            // Opcode 3 and any other unlisted value end up here, with target cast to DataFetcher.DataCallback.
            default: {
                DataFetcher.DataCallback<?> callback = (DataFetcher.DataCallback<?>) this.target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // The cause is wrapped in a new Exception, so the callback always receives an
                // Exception, even for an Error.
                callback.onLoadFailed(new Exception(throwable));
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {

        // This ignores the opcode. Any instance used as a mapper needs a NotesViewModel target.
        // The type-1 count follows the current user, the User this receives.
        return ((NotesViewModel) this.target).getType1Notes();
    }
}
