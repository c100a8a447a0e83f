package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.feedback.MessageHelper;

import net.idik.timo.R;

public final class AlertOkListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public AlertOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same message and action label as ConfirmOkListener, so change both together to keep them
        // in step.
        MessageHelper.showSnackbarWithAction(
                activity.getString(R.string.rate_thanks,
                        activity.getString(R.string.app_name)),
                activity, "确定", null);
    }
}
