package app.database

/**
 * Message supplier logged after both column renames succeed.
 */
object MigrationSuccessMessage : () -> Any {
    override fun invoke(): Any = "数据库升级成功!"
}
