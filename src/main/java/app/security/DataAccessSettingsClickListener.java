package app.security;

import android.content.Context;
import android.view.View;

import androidx.core.view.g1_2;

import lc.m_2;

import net.idik.timo.ui.security.SecuritySettingsActivity;
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity;


/**
 * Opens the data access password settings screen from the security settings activity.
 */
public final class DataAccessSettingsClickListener implements View.OnClickListener {
    public final SecuritySettingsActivity activity;

    public DataAccessSettingsClickListener(SecuritySettingsActivity securitySettingsActivity) {
        this.activity = securitySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        int i = SecuritySettingsActivity.DEFAULT_VALUE;
        m_2.ʿ(context, "this$0");
        // The activity itself is the Context, so the new screen starts in the activity's task.
        context.startActivity(g1_2.ʿ(context, DataAccessPasswordSettingsActivity.class, new kotlin.Pair[0]));
    }
}
