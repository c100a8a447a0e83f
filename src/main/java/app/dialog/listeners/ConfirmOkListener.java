package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.feedback.MessageHelper;

import net.idik.timo.R;

public final class ConfirmOkListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ConfirmOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same click handling as AlertOkListener. The two classes are attached from different
        // dialogs.
        MessageHelper.showSnackbarWithAction(
                activity.getString(R.string.rate_thanks,
                        activity.getString(R.string.app_name)),
                activity, "确定", null);
    }
}
