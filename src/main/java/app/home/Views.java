package app.home;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks up views for the synthetic view accessors of the home screen's layouts. Like the synthetic
 * properties they stand for, a fragment without a view gives null rather than failing.
 */
public final class Views {

    private Views() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.<T>findViewById(id);
    }
}
