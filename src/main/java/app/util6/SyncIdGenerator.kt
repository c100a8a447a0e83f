/*
 * Appends "@" and a process-wide counter: calling with "a" twice gives "a@0", then "a@1".
 */
package app.util6

import java.util.concurrent.atomic.AtomicInteger

object SyncIdGenerator {
    private const val INITIAL_ID = 0
    private var counter = AtomicInteger(INITIAL_ID)

    fun nextSyncId(syncId: String): String {
        return "$syncId@${counter.getAndIncrement()}"
    }
}
