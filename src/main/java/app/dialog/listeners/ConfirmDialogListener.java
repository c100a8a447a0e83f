package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.ActivityRetryTransformer;
import app.util.RxLifecycleUtils;

import net.idik.timo.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import net.idik.timo.ui.trash.TrashActivity;

/**
 * One click listener serves two dialogs, chosen by kind. Kind 0 opens a follow-up alert, and any
 * other value clears the trash.
 */
public final class ConfirmDialogListener
    implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ConfirmDialogListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The follow-up alert's buttons show the OK snackbar and open the feedback screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.rate_dislike_title,
                        activity.getString(R.string.app_name)));
                builder.setMessage(R.string.rate_dislike_message);
                builder.setPositiveButton(R.string.rate_button_ok, new AlertOkListener(activity));
                builder.setNegativeButton(R.string.rate_button_feedback, new FeedbackDialogListener(activity));
                builder.setCancelable(false);
                builder.show();
                return;
            default:
                // Any kind other than 0 requires the activity to be a TrashActivity, or this cast
                // throws ClassCastException.
                TrashActivity trashActivity = (TrashActivity) activity;
                Completable completable = trashActivity.getViewModel().clearTrash();
                // Errors from clearing the trash are routed to an error dialog on the trash
                // screen.
                RxLifecycleUtils.subscribeCompletable(
                        RxLifecycleUtils.showErrorDialog(
                                completable.observeOn(AndroidSchedulers.mainThread())
                                        .compose(new ActivityRetryTransformer(
                                                trashActivity)),
                                trashActivity),
                        null);
                return;
        }
    }
}
