package topics

import io.reactivex.functions.Action

/**
 * Saves the topics list as shown (order and sections) and waits for the save to finish.
 */
class TopicSection(
    private val items: List<Any?>,
    private val viewModel: TopicsViewModel
) : Action {
    override fun run() {
        viewModel.saveTopicSections(ArrayList(items)).blockingAwait()
    }
}
