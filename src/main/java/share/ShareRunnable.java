/*
 * Runnable whose kind picks one of two jobs on arg: kind 0 builds a ShareDialogBuilder for a
 * ShareinActivity, passes both to g1_2.ʾ and calls ˊ on the result; any other kind asks a
 * SmoothCheckBox to redraw.
 */
package share;

import androidx.core.view.g1_2;

import lc.Intrinsics;

import net.idik.timo.ui.share.ins.ShareinActivity;
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox;

public final  class ShareRunnable
        implements
        Runnable {
    public final Object arg;
    public final int kind;

    @Override
    public final void run() {
         switch (this.kind){
            case 0:
                ShareinActivity activity = (ShareinActivity)arg;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                g1_2.ʾ(activity, new ShareDialogBuilder(activity)).ˊ();

                break;
            default:
                SmoothCheckBox checkBox = (SmoothCheckBox)arg;
                Intrinsics.checkNotNullParameter(checkBox, "this$0");
                // postInvalidate queues the redraw on the UI thread, so this branch may run from
                // any thread.
                checkBox.postInvalidate();
        }

    }


    public ShareRunnable(Object arg, int kind) {
        super();
        this.kind = kind;
        this.arg = arg;
    }
}
