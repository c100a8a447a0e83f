package selector

import app.model2.Topic
import io.reactivex.functions.Function

/**
 * Puts the topics in the user's saved order (the ids of key_topics_order); topics missing from it
 * follow in the order they came.
 */
object NotesTransform : Function<Pair<List<Topic>, List<Long>>, List<Topic>> {
    override fun apply(pair: Pair<List<Topic>, List<Long>>): List<Topic> {
        val (topics, order) = pair
        val position = order.withIndex().associate { it.value to it.index }
        return topics.sortedBy { position[it.id] ?: Int.MAX_VALUE }
    }
}
