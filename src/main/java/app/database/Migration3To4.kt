/*
 * Exposes one shared Migration3To4Impl instance as the 3-to-4 schema migration.
 */
package app.database

internal object Migration3To4 {

    val migration = Migration3To4Impl()
}
