/*
 * Runnable that passes the share activity and a ConfirmDialogBuilder wrapping the stored action to
 * g1_2.ʾ, then calls ˊ on what that returns.
 */
package share;

import androidx.core.view.g1_2;

import kotlin.jvm.functions.Function0;

import lc.Intrinsics;

import net.idik.timo.ui.share.ins.ShareinActivity;

public final class ShareActionRunnable
        implements
        Runnable {
    public final ShareinActivity activity;
    public final Function0 action;

    public ShareActionRunnable(ShareinActivity activity, Function0 action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        ShareinActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Both captured values are checked before anything is built.
        Intrinsics.checkNotNullParameter(action, "$action");
        g1_2.ʾ(activity, new ConfirmDialogBuilder(action)).ˊ();

    }
}
