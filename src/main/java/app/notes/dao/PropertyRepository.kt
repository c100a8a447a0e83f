package app.notes.dao

import app.data.CommaSeparatedLongParser
import app.model2.Property
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Date

/** DAO of the properties table (PropertyDao): one value per user and key. */
abstract class PropertyRepository {

    /** The user's key_topics_order property, emitted again on every change of the table. */
    protected abstract fun observeProperties(userId: Long): Flowable<Property>

    protected abstract fun findProperty(key: String, userId: Long): Property?

    protected abstract fun insertProperties(vararg entities: Property)

    protected abstract fun updateProperties(vararg entities: Property)

    /** Writes the value under the key, inserting the row or updating the stored one. */
    protected open fun upsertProperty(userId: Long, key: String, value: String) {
        val property = findProperty(key, userId)
        if (property == null) {
            insertProperties(Property(userId, key, value))
        } else {
            property.value = value
            property.state.updatedAt = Date()
            updateProperties(property)
        }
    }

    /** Called by SaveTopicOrderRunnable. */
    fun saveProperty(userId: Long, key: String, value: String) = upsertProperty(userId, key, value)

    fun getProperty(key: String, userId: Long): Property? = findProperty(key, userId)

    /** The ids of the user's topics in their saved order (empty before any order is saved). */
    fun observeTopicOrder(userId: Long): Flowable<List<Long>> =
        observeProperties(userId).map { parseIds(EntityToValueMapper.INSTANCE.apply(it) as String) }

    /** Saves the order of the user's topics under key_topics_order. */
    fun saveTopicOrder(userId: Long, topicIds: List<Long>): Completable =
        Completable.fromAction(SaveTopicOrderRunnable(this, userId, topicIds.joinToString(",")))

    companion object {
        const val KEY_TOPICS_ORDER = "key_topics_order"

        /** "3,1,2" to [3, 1, 2]; "" to an empty list. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun parseIds(value: String): List<Long> = CommaSeparatedLongParser.INSTANCE.apply(value) as List<Long>
    }
}
