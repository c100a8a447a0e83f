package app.data;

import app.account.phone.OldPhoneFragment;
import app.model2.Topic;
import app.model2.User;
import app.passcode.ResetPasswordViewModel;
import recommend.RecommendViewModel;
import app.topic.manage.TopicManageViewModel;
import app.ui.observers.LoginViewModel;
import util.functional.Mapper;

/**
 * Routes apply to one handler per opcode. Several cases expect zb.g_2 or zb.m_2 values, so the
 * input type depends on the opcode.
 */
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
                return ChannelController.connectUser((ChannelController) this.target, (User) obj);
            case 1:
                return LoginViewModel.chainPasscodeRequest$lambda$11((LoginViewModel) this.target, (zb.g_2) obj);
            case 2:
                return ResetPasswordViewModel.resetPassword$lambda$11((ResetPasswordViewModel) this.target, (zb.g_2) obj);
            case 3:
                return OldPhoneFragment.readMobileText$lambda$2((OldPhoneFragment) this.target, (zb.m_2) obj);
            case 4:
                return TopicManageViewModel.saveTopic$lambda$11((TopicManageViewModel) this.target, (Topic) obj);
            case 5:
            // Opcode 5 and any unlisted value reach the RecommendViewModel handler. A target of
            // another type fails with ClassCastException.
            default:
                return RecommendViewModel.buildNotesFromSelected$lambda$7((RecommendViewModel) this.target, (User) obj);
        }
    }
}
