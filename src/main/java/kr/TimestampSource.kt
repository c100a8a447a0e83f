package kr

/** Something that tells the time it stands for, in milliseconds. */
interface TimestampSource {
    val timestamp: Long
}
