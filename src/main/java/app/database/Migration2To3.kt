/*
 * Exposes one shared Migration2To3Impl instance as the 2-to-3 schema migration.
 */
package app.database

internal object Migration2To3 {

    val migration = Migration2To3Impl()
}
