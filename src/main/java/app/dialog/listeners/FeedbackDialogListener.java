/*
 * Dialog button listener that, on any click, starts FeedbackActivity from the held activity with
 * the intent from FeedbackActivity.Launcher.createIntent; ConfirmDialogListener uses it as its
 * dialog's negative button.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import net.idik.timo.ui.settings.feedback.FeedbackActivity;

public final class FeedbackDialogListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FeedbackDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(
                FeedbackActivity.Launcher.createIntent(activity));
    }
}
