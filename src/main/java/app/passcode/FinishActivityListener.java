/*
 * Dialog button handler that closes the activity hosting a fragment.
 */
package app.passcode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {

    public final HostFragment fragment;

    public FinishActivityListener(HostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HostFragment fragment = this.fragment;

        // getActivity returns null once the fragment is detached, and in that case the click does
        // nothing.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
