/*
 * Supplies the log text Migration14To15 writes before its fallback rebuild.
 */
package app.database

object MigrationFailureMessage : () -> String {
    override fun invoke(): String = "数据库升级失败，使用降级方案重试..."
}
