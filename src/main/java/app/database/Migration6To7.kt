/*
 * Exposes one shared Migration6To7Impl instance as the 6-to-7 schema migration.
 */
package app.database

internal object Migration6To7 {

    val migration = Migration6To7Impl()
}
