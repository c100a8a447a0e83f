package kr

/** The clock of the topic reorder intent: the current time in milliseconds. */
class TopicClock {
    val time: Long get() = System.currentTimeMillis()
}
