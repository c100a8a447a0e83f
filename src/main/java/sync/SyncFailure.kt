package sync

/** A failed sync of the newer version, with its reason for the user if it has one (PortableExportSyncException). */
class SyncFailure(val reason: String?)
