/*
 * Exposes one shared Migration9To10Impl instance as the 9-to-10 schema migration.
 */
package app.database

internal object Migration9To10 {

    val migration = Migration9To10Impl()
}
