/*
 * Action that closes the share activity: each run checks the ShareinActivity it was created with
 * and then finishes it.
 */
package share;

import lc.Intrinsics;

import net.idik.timo.ui.share.ins.ShareinActivity;

import util.functional.Action;

public final class FinishRunnable
        implements
        Action {
   public final ShareinActivity activity;

    public FinishRunnable(ShareinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run(){
        ShareinActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();

    }

}
