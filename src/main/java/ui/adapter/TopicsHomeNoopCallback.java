/*
 * Singleton click listener whose onTopicClick only reads a static field and ignores the clicked
 * text.
 */
package ui.adapter;

import net.idik.timo.ui.topic.home.TopicsHomeFragment;

import topiclist.TopicAdapter;

public final class TopicsHomeNoopCallback implements TopicAdapter.OnTopicClickListener {
    /**
     * Sharing one instance is possible because it holds no state.
     */
    public static final TopicsHomeNoopCallback INSTANCE = new TopicsHomeNoopCallback();

    private TopicsHomeNoopCallback() {
    }

    @Override
    public final void onTopicClick(String text) {
        int i = TopicsHomeFragment.ZERO;
    }
}
