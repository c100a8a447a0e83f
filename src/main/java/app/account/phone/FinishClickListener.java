/*
 * Handles a dialog button click by finishing the activity that hosts the stored NewPhoneFragment.
 * The button index is ignored, so every button closes it.
 */
package app.account.phone;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import lc.m_2;

public final class FinishClickListener implements DialogInterface.OnClickListener {

    public final NewPhoneFragment owner;

    public FinishClickListener(NewPhoneFragment newPhoneFragment) {
        this.owner = newPhoneFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        final Fragment fragment = owner;
        m_2.ʿ(fragment, "this$0");
        final Activity activity = fragment.getActivity();
        // A fragment not attached to an activity gives null here, and the click then does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
