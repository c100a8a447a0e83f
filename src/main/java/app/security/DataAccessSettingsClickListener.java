/*
 * On click, opens the data-access password settings screen, using the security settings activity
 * as the launching Context.
 */
package app.security;

import android.content.Context;
import android.view.View;

import android.content.Intent;

import net.idik.timo.ui.security.SecuritySettingsActivity;
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity;


public final class DataAccessSettingsClickListener implements View.OnClickListener {
    public final SecuritySettingsActivity activity;

    public DataAccessSettingsClickListener(SecuritySettingsActivity securitySettingsActivity) {
        this.activity = securitySettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The activity serves as the Context both for building the explicit Intent and for
        // starting it.
        Context context = this.activity;
        context.startActivity(new Intent(context, DataAccessPasswordSettingsActivity.class));
    }
}
