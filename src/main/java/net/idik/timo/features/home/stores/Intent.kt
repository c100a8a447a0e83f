/*
 * Actions for the home store: starting a sync, creating a topic by name, reordering topics and
 * unlocking. Of these, only ResortTopics is also a TimestampSource, and it takes its timestamp
 * from a TopicClock it creates itself.
 */
package net.idik.timo.features.home.stores

import gw.MviAction
import kr.TimestampSource
import kr.TopicClock

sealed interface Intent : MviAction {

  data object TriggerSync : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data class CreateTopic(val name: String) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  /**
   * Each ResortTopics instance builds its own TopicClock, so two instances with equal items still
   * hold separate clocks.
   */
  data class ResortTopics(val items: List<ListingTopic>) : Intent, TimestampSource {
    /**
     * The getter reads clock.time on every access instead of storing a value.
     */
    override val timestamp: Long
      get() = clock.time

    // Declared in the body, so it takes no part in equals/hashCode/toString.
    private val clock: TopicClock = TopicClock()

    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data object Unlock : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }
}
