/*
 * Writes one property for a user under the fixed key key_topics_order when run as an RxJava
 * Action. The key is set in the constructor, so callers supply only the user id and the value.
 */
package app.notes.dao;

import lc.m_2;
import io.reactivex.functions.Action;

public final class SaveTopicOrderRunnable implements Action {
    public final String key;
    public final long userId;
    public final String value;
    public final PropertyRepository repository;

    public SaveTopicOrderRunnable(PropertyRepository propertyRepository, long userId, String value) {
        this.repository = propertyRepository;
        this.userId = userId;
        this.value = value;
        this.key = "key_topics_order";
    }

    @Override
    public final void run() {
        PropertyRepository repository = this.repository;
        long userId = this.userId;
        String key = this.key;
        String value = this.value;
        m_2.ʿ(repository, "this$0");
        m_2.ʿ(key, "$key");
        m_2.ʿ(value, "$value");
        repository.saveProperty(userId, key, value);
    }
}
