/*
 * Requests a set of runtime permissions for one activity and reports the outcome through Runnable
 * listeners. Callers set the permissions and the success and denied listeners, then call
 * requestPermissions. It runs success at once when nothing is missing or below API 23, and
 * otherwise asks the system for the missing ones with request code 98. onRequestPermissionsResult
 * then runs one listener and clears all of them, so they must be set again before the next
 * request.
 */
package app.util6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.base.BaseActivity;

/**
 * This class handles android permissions
 */
public final class PermissionHelper {

    private Activity activity;

    /**
     * Required by requestPermissions and cleared after each result.
     */
    private Runnable successListener;

    /**
     * Also required by requestPermissions; runs when a refused permission would still get a
     * rationale.
     */
    private Runnable deniedListener;

    /**
     * Optional; runs for a refused permission whose rationale the system would not show, as after
     * the user chose not to be asked again.
     */
    private Runnable neverAskListener;

    /**
     * Must be set before requestPermissions, which loops over it.
     */
    private String[] permissions;

    public PermissionHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public final void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public final void setDeniedListener(Runnable runnable) {
        this.deniedListener = runnable;
    }

    public final void setSuccessListener(Runnable runnable) {
        this.successListener = runnable;
    }

    /**
     * Runs the denied or never-ask listener for the first permission that is still not granted,
     * otherwise the success listener, then clears the listeners.
     */
    @SuppressLint("NewApi")
    public final void onRequestPermissionsResult(int requestCode, String[] permissions) {
        // A result with any other request code skips the checks and goes straight to the success
        // listener.
        if (requestCode == 98) {
            for (String permission : permissions) {
                // A nonzero result means not granted; the first such permission decides the
                // outcome, and later ones are not checked.
                if ((ContextCompat.checkSelfPermission((Context) this.activity, permission) != 0 ? 1 : 0) != 0) {
                    // After a refusal, false means the system will not ask again, so the never-ask
                    // path is taken.
                    boolean hasGone = this.activity.shouldShowRequestPermissionRationale(permission);
                    if (!hasGone) {
                        if (this.neverAskListener != null) {
                            this.neverAskListener.run();
                        }
                    } else {
                        this.deniedListener.run();
                    }
                    // Every listener is cleared, so a later result cannot fire them again.
                    this.deniedListener = (Runnable) null;
                    this.successListener = (Runnable) null;
                    if (this.neverAskListener != null) {
                        this.neverAskListener = (Runnable) null;
                    }
                    return;
                }
            }
        }
        // Reached when every permission in the result is granted, when the array is empty, or when
        // the code is not 98.
        this.successListener.run();
        this.deniedListener = (Runnable) null;
        this.successListener = (Runnable) null;
        if (this.neverAskListener != null) {
            this.neverAskListener = (Runnable) null;
        }
    }

    public final void setNeverAskListener(Runnable runnable) {
        this.neverAskListener = runnable;
    }

    public final void requestPermissions() {
        boolean hasPermission = true;
        // Only the success and denied listeners are required; the never-ask one may stay null.
        if ((successListener != null && deniedListener != null ? 1 : 0) == 0) {
           throw new RuntimeException("permissionSuccessListener or permissionDeniedListener have null reference. You must realize onSuccess and onDenied methods");
        }
        // Before API 23 permissions are granted at install time, so success runs at once.
        if ((Build.VERSION.SDK_INT >= 23 ? 1 : 0) != 0) {
            ArrayList permissionsToRequest = new ArrayList();
            for (String permission: permissions) {
                // Only missing permissions are collected: asking for camera and storage with
                // camera already granted requests storage alone.
                if ((ContextCompat.checkSelfPermission((Context)activity, permission) != 0 ? 1 : 0) != 0) {
                    permissionsToRequest.add(permission);
                }
            }
            String[] permissions = (String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            // An empty list means everything is granted, so success runs without asking the
            // system.
            if ((permissions.length <= 0 ? false : hasPermission)) {
                ActivityCompat.requestPermissions(activity, permissions, 98);
            } else {
                successListener.run();
            }
        } else {
            successListener.run();
        }
    }

    // Opens the app details settings, falling back to the privacy settings.
    public final void openAppSettings() {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the details screen at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent2 = new Intent("android.settings.PRIVACY_SETTINGS");
            intent2.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
