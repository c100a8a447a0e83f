/*
 * Exposes one shared Migration5To6Impl instance as the 5-to-6 schema migration.
 */
package app.database

internal object Migration5To6 {

    val migration = Migration5To6Impl()
}
