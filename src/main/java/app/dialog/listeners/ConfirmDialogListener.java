/*
 * Click handler whose behaviour is fixed by kind at construction. Kind 0 opens a follow-up alert
 * dialog, and any other kind clears the trash of a TrashActivity. In the dialog path the positive
 * button leads to AlertOkListener and the negative button to FeedbackDialogListener, so this
 * listener starts a two-step dialog chain.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.ActivityRetryTransformer;
import app.util.RxLifecycleUtils;

import com.umeng.umzid.R;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import net.idik.timo.ui.trash.TrashActivity;


public final class ConfirmDialogListener
    implements DialogInterface.OnClickListener {

    /**
     * 0 selects the dialog path; every other value selects the trash-clearing path.
     */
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
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(com.google.firebase.a_2.ˋ(2131886193,
                        com.google.firebase.a_2.ˊ(R.string.app_name)));
                builder.setTitle(com.google.firebase.a_2.ˊ(2131886194));
                builder.setPositiveButton(2131886196, new AlertOkListener(activity));
                builder.setNegativeButton(2131886197, new FeedbackDialogListener(activity));
                builder.create();
                builder.show();
                return;
            default:
                // Any kind other than 0 requires the activity to be a TrashActivity, or this cast
                // throws ClassCastException.
                TrashActivity trashActivity = (TrashActivity) activity;
                Completable completable = trashActivity.getViewModel().clearTrash();
                // Completion of clearTrash is delivered on the Android main thread, then passed
                // through ActivityRetryTransformer and showErrorDialog, and subscribed with null.
                Scheduler scheduler = AndroidSchedulers.mainThread();
                RxLifecycleUtils.subscribeCompletable(
                        RxLifecycleUtils.showErrorDialog(
                                completable.observeOn(scheduler)
                                        .compose(new ActivityRetryTransformer(
                                                trashActivity)),
                                trashActivity),
                        null);
                return;
        }
    }
}
