/*
 * On any click, builds and shows an alert dialog whose title and message come from a_2.ˋ calls
 * that combine string resource ids with the app name; its two buttons hand off to other listeners.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.umeng.umzid.R;

public final class ShowAlertListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ShowAlertListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(com.google.firebase.a_2.ˋ(2131886198,
                com.google.firebase.a_2.ˊ(R.string.app_name)));
        builder.setMessage(com.google.firebase.a_2.ˋ(2131886195,
                com.google.firebase.a_2.ˊ(R.string.app_name),
                com.google.firebase.a_2.ˊ(R.string.app_name)));
        builder.setPositiveButton(2131886196, new ConfirmOkListener(activity));
        // Kind 0 makes ErrorDialogListener treat the activity as the Activity to pass to
        // MarketLauncher.openStore.
        builder.setNegativeButton(2131886199, new ErrorDialogListener(activity, 0));
        builder.create();
        builder.show();
    }
}
