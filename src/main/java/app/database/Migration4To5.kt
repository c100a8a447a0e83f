/*
 * Exposes one shared Migration4To5Impl instance as the 4-to-5 schema migration.
 */
package app.database

internal object Migration4To5 {

    val migration = Migration4To5Impl()
}
