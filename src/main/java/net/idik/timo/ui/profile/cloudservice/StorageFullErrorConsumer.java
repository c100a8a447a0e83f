/*
 * Error callback for the cloud service screen that shows a storage alert for
 * CloudServiceStorageFullException and an error snackbar for any other Throwable.
 */
package net.idik.timo.ui.profile.cloudservice;

import androidx.core.view.g1_2;
import androidx.fragment.app.FragmentActivity;

import lc.m_2;

import net.idik.timo.exception.CloudServiceStorageFullException;

import app.feedback.MessageHelper;

import util.functional.Callback;

public final class StorageFullErrorConsumer implements Callback {

    public final CloudServiceFragment fragment;

    public StorageFullErrorConsumer(CloudServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        CloudServiceFragment fragment = this.fragment;
        // The value must be a Throwable; any other type fails the cast.
        Throwable throwable = (Throwable) value;
        m_2.ʿ((Object) fragment, "this$0");
        if (!(throwable instanceof CloudServiceStorageFullException)) {
            MessageHelper.showErrorSnackbar(throwable, fragment.getActivity());
        } else {
            FragmentActivity activity = fragment.getActivity();
            // Without an attached activity the storage-full case shows nothing, while other errors
            // still reach showErrorSnackbar with whatever getActivity returns.
            if (activity != null) {
                CloudStorageAlertBuilder cloudStorageAlertBuilder = new CloudStorageAlertBuilder(fragment);
                g1_2.ʾ(activity, cloudStorageAlertBuilder).ˊ();
            }

        }
    }
}
