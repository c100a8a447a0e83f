/*
 * Supplies the log text Migration14To15 writes after both renames succeed.
 */
package app.database

object MigrationSuccessMessage : () -> String {
    override fun invoke(): String = "数据库升级成功!"
}
