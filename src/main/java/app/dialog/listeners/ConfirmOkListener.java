/*
 * Dialog button listener that, on any click, asks MessageHelper to show a snackbar on the held
 * activity with text built by a_2.ˋ from a string resource id and the app name.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.feedback.MessageHelper;

import com.umeng.umzid.R;

public final class ConfirmOkListener
    implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ConfirmOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are ignored; the action label is "确定" and the last
        // argument is null.
        MessageHelper.showSnackbarWithAction(
                com.google.firebase.a_2.ˋ(2131886529,
                        com.google.firebase.a_2.ˊ(R.string.app_name)),
                activity, "确定", null);
    }
}
