package app.rx2

/**
 * What SyncService is doing: Idle, or Syncing while a sync runs.
 */
sealed class SyncState

object Idle : SyncState()

object Syncing : SyncState()
