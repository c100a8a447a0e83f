package raldenor;

import android.widget.CompoundButton;

import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

/**
 * Forwards each checked-state change of a compound button to the settings activity, ignoring which
 * button changed.
 */
public final class SettingsCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final TopicSettingsActivity activity;

    public SettingsCheckListener(TopicSettingsActivity settingsCheckListener)
    {
        this.activity = settingsCheckListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z)
    {
        // CompoundButton also calls this listener for setChecked calls that change its state, not
        // only for user taps.
        this.activity.onSecurityToggled(z);
    }
}
