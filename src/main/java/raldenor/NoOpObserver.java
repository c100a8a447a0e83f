package raldenor;

import androidx.lifecycle.w_2;

import app.model2.User;

import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

public final class NoOpObserver
        implements w_2
{
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    private NoOpObserver()
    {
        super();
    }

    @Override
    public final void ʻ(Object obj)
    {
        // Casts to User, throwing on other types, and reads a constant; nothing else changes.
        User user = (User) obj;
        int i = TopicSettingsActivity.INITIAL_STATE;
    }
}
