/*
 * Single click listener whose action is chosen by kind, with target cast to match: 0 expects a
 * CheckboxOverlay, 1 a ProfileActivity, and any other value an Activity.
 */
package app.view.listeners;

import android.app.Activity;
import android.view.View;

import androidx.core.view.g1_2;

import kotlin.Pair;

import net.idik.timo.R;
import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.topic.home.TopicsHomeActivity;
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox;

public final class ViewClickRouter implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CheckboxOverlay overlay = (CheckboxOverlay) this.target;
                ((SmoothCheckBox) overlay.findCachedView(R.id.checkbox))
                        .performClick();
                return;
            case 1:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                // Starts the intent that g1_2.ʿ returns for TopicsHomeActivity with an empty Pair
                // array.
                profileActivity.startActivity(g1_2.ʿ(profileActivity,
                        TopicsHomeActivity.class, new Pair[0]));
                return;
            default:
                // A navigation (up) tap: it acts as Back.
                ((Activity) this.target).onBackPressed();
                return;
        }
    }
}
