/*
 * Runnable that hands g1_2.ʾ the activity and a ConfirmAlertBuilder whose callback runs the stored
 * action, then calls ˊ on the result.
 */
package app.util;

import android.app.Activity;

import androidx.core.view.g1_2;

public final class RequestStoragePermissionRunnable implements Runnable {
    public final Activity activity;
    public final kc.a_2 action;

    public RequestStoragePermissionRunnable(Activity activity, kc.a_2 action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        g1_2.ʾ(activity,
                new ConfirmAlertBuilder(() -> {
                    action.ʽ();
                    return kotlin.Unit.INSTANCE;
                })).ˊ();
    }
}
