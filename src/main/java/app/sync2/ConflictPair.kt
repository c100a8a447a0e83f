package app.sync2

/**
 * Two values taken together: a pulled patch with its user, a local and a remote copy, a key with
 * its value.
 */
data class ConflictPair<out A, out B>(val first: A, val second: B)
