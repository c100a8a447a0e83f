package raldenor;

import androidx.lifecycle.Observer;

import app.model2.User;

import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

/**
 * An observer singleton that casts each value to User and keeps no state. Nothing it receives
 * changes anything outside it.
 */
public final class NoOpObserver
        implements Observer<Object>
{
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    private NoOpObserver()
    {
        super();
    }

    @Override
    public final void onChanged(Object obj)
    {
        // A value that is neither null nor a User throws ClassCastException.
        User user = (User) obj;
        int i = TopicSettingsActivity.INITIAL_STATE;
    }
}
