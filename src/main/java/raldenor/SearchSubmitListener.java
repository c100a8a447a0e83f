package raldenor;

import app.util.ActivityRetryTransformerAlt;
import app.util.RxLifecycleUtils;

import lc.m_2;

import net.idik.timo.ui.topic.settings.TopicSettingsActivity;

/**
 * Turns a submitted query into a topic rename through the activity's view model.
 */
public final class SearchSubmitListener
        implements input.TextInput.OnSubmitListener
{
    public final TopicSettingsActivity activity;

    public SearchSubmitListener(TopicSettingsActivity topicSettingsActivity)
    {
        this.activity = topicSettingsActivity;
    }

    @Override
    public final void submitQuery(String str)
    {
        TopicSettingsActivity activity = this.activity;
        m_2.ʿ(activity, "this$0");

        // The rename is wrapped, innermost first, in ActivityRetryTransformerAlt, bindCompletable
        // and showErrorDialog, each bound to this activity, and is then subscribed with a null
        // argument.
        RxLifecycleUtils.subscribeCompletable(RxLifecycleUtils.showErrorDialog(RxLifecycleUtils.bindCompletable(activity.getViewModel().renameTopic(str.toString()).compose(new ActivityRetryTransformerAlt(activity)), activity), activity), null);
    }
}
