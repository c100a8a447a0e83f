package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import net.idik.timo.R;

/**
 * A button click here opens a second alert dialog with its own two actions.
 */
public final class ShowAlertListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ShowAlertListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String appName = activity.getString(R.string.app_name);
        builder.setMessage(activity.getString(R.string.rate_like_message, appName));
        builder.setTitle(activity.getString(R.string.rate_like_title, appName, appName));
        builder.setPositiveButton(R.string.rate_button_ok, new ConfirmOkListener(activity));
        // Kind 0 routes to the store opener, which casts this target to Activity.
        builder.setNegativeButton(R.string.rate_button_rate, new ErrorDialogListener(activity, 0));
        builder.setCancelable(false);
        builder.show();
    }
}
