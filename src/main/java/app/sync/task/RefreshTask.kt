package app.sync.task

import app.task.TaskBase

/**
 * When the task runs, it calls refresh on the TaskOwner it was given.
 */
class RefreshTask(private val store: TaskOwner) : TaskBase() {
    override fun onRun() {
        store.refresh()
    }
}
