package app.data;

import app.account.phone.OldPhoneFragment;
import app.model2.Topic;
import app.model2.User;
import app.passcode.ResetPasswordViewModel;
import recommend.RecommendViewModel;
import app.topic.manage.TopicManageViewModel;
import app.rx2.SyncService;
import io.reactivex.Completable;
import kotlin.Pair;
import org.koin.java.KoinJavaComponent;
import util.functional.Mapper;

/**
 * Routes apply to one handler per opcode. Several cases expect kotlin.Pair or kotlin.Unit values, so the
 * input type depends on the opcode.
 */
@SuppressWarnings("unchecked")
public final class SwitchedEntityFunction implements Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedEntityFunction(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {

        switch (this.opcode) {
            case 0:
                // the user's data joins the cloud (its class and lambda are gone from the tree; the sync of a user does this)
                return SyncService.syncUser((SyncService) this.target, (User) obj);
            case 1:
                {
                // a new account takes over the guest's data (LoginViewModel.verifyPasscode; its repository is Koin's)
                Pair<Boolean, User> result = (Pair<Boolean, User>) obj;
                return result.getFirst() ? KoinJavaComponent.get(TopicNoteRepository.class).getTransferData(result.getSecond().getId())
                        : Completable.complete();
            }
            case 2:
                return ((ResetPasswordViewModel) this.target).resetPassword((Pair<String, String>) obj);
            case 3:
                return OldPhoneFragment.Companion.getReadMobileText().invoke((OldPhoneFragment) this.target);
            case 4:
                return ((TopicManageViewModel) this.target).touchTopic((Topic) obj);
            case 5:
            // Opcode 5 and any unlisted value reach the RecommendViewModel handler. A target of
            // another type fails with ClassCastException.
            default:
                return ((RecommendViewModel) this.target).buildNotesFromSelected((User) obj);
        }
    }
}
