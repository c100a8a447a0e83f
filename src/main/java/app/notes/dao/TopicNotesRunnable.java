/*
 * Marks a topic destroyed and its notes updated with one shared timestamp, then saves them
 * together through the repository when the Action runs.
 */
package app.notes.dao;

import java.util.Arrays;
import java.util.Date;

import app.model2.Note;
import app.model2.Topic;
import lc.m_2;
import io.reactivex.functions.Action;

public final class TopicNotesRunnable implements Action {
    public final Topic topic;
    public final TopicRepository repository;

    public TopicNotesRunnable(Topic topic, Note[] notes, TopicRepository topicRepository) {
        this.topic = topic;
        this.notes = notes;
        this.repository = topicRepository;
    }

    public final Note[] notes;

    @Override
    public final void run() {
        Topic topic = this.topic;
        Note[] notes = this.notes;
        TopicRepository repository = this.repository;
        m_2.ʿ(topic, "$topic");
        m_2.ʿ(notes, "$notes");
        m_2.ʿ(repository, "this$0");
        // A single Date makes the topic's destroyedAt equal every note's updatedAt; with an empty
        // array only the topic is stamped.
        Date date = new Date();
        topic.getState().setDestroyedAt(date);
        for (Note note : notes) {
            note.getState().setUpdatedAt(date);
        }
        // The repository receives a new array, but it holds the same Note objects that were just
        // modified.
        repository.saveTopicWithNotes(topic, Arrays.copyOf(notes, notes.length));
    }
}
