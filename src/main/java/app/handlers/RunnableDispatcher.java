/*
 * Runs one of three fixed actions chosen by the kind given at construction, casting target to the
 * type that branch needs.
 */
package app.handlers;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.idik.timo.R;

import app.account.phone.ChangePhoneViewModel;
import app.ui.observers.LoginViewModel;
import util.functional.Action;

public final class RunnableDispatcher implements Action {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                TopicListFragment2 fragment = (TopicListFragment2) target;
                lc.m_2.ʿ((Object)fragment, "this$0");
                ((SmartRefreshLayout)fragment.findCachedView(R.id.swipeRefreshLayout)).finishRefresh(0);
                break;


            case 1:
                LoginViewModel.markCodeSent((LoginViewModel) target);
                break;


            // Any kind other than 0 and 1 lands here and needs a ChangePhoneViewModel target.
            default:
                ChangePhoneViewModel.showNewCodeSent((ChangePhoneViewModel) target);
                break;
        }
    }
}
