package app.account.phone;

import androidx.lifecycle.Observer;

import app.note.TopicDetailFragment;

/**
 * The observer the build creates: the topic id of a topic page goes to its TopicDetailFragment.
 * (The other modes R8 merged in here belonged to lambdas the Kotlin sources now create themselves.)
 */
public final class ObserverAction implements Observer<Object> {
    public final int mode;
    public final Object target;

    public ObserverAction(Object obj, int i) {
        this.mode   = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        TopicDetailFragment.updateTopicId((TopicDetailFragment) this.target, (Long) obj);
    }
}
