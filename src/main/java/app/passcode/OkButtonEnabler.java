/*
 * LiveData observer that enables the settings activity's OK button when the observed value is true
 * and disables it when false.
 */
package app.passcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import net.idik.timo.R;
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity;

public final class OkButtonEnabler implements Observer {

    public final DataAccessPasswordSettingsActivity activity;

    public OkButtonEnabler(DataAccessPasswordSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        DataAccessPasswordSettingsActivity activity = this.activity;
        // The value must be a non-null Boolean, because unboxing it below throws otherwise.
        Boolean valid = (Boolean) obj;

        int i = DataAccessPasswordSettingsActivity.DEFAULT_VALUE;

        // The button is looked up through the activity's view cache on every change.
        View viewById = activity.findCachedViewById(R.id.okButton);
        View button = (AppCompatButton) viewById;

        button.setEnabled(valid.booleanValue());
    }
}
