package topiclist

/**
 * Callbacks of the topic list's dialogs and rows.
 */
object TopicAdapter {
    /**
     * Gets the text of a topic entry (a name typed in, or a topic picked).
     */
    fun interface OnTopicClickListener {
        fun onTopicClick(text: String)
    }
}
