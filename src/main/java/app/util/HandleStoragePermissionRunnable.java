/*
 * Runnable that, when run, passes the activity and a RetryAlertBuilder wrapping the stored
 * PermissionHelper to g1_2.ʾ and calls ˊ on the result.
 */
package app.util;

import android.app.Activity;

import androidx.core.view.g1_2;
import app.util6.PermissionHelper;

public final class HandleStoragePermissionRunnable implements Runnable {
    public final Activity activity;
    public final PermissionHelper storagePermissionHandler;

    public HandleStoragePermissionRunnable(final Activity activity, final PermissionHelper storagePermissionHandler) {
        this.activity = activity;
        this.storagePermissionHandler = storagePermissionHandler;
    }

    @Override
    public final void run() {
        // A new builder is created on each run, so repeated runs each get a fresh one built from
        // the same helper.
        g1_2.ʾ(this.activity, new RetryAlertBuilder(this.storagePermissionHandler))
                .ˊ();
    }
}
