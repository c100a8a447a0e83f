package app.database

/**
 * Only id is non-null, so every other field may be absent and callers must handle that.
 */
data class UserEntity constructor(

    // 用户 ID
    val id: Long,

    // 用户名
    val username: String?,

    // 头像
    val avatar: String?,

    // Token
    val token: String?,

    // 注册时间
    val registeredAt: Long?,

    // 密码
    val dataAccessPassword: String?,

    // 手机号
    val mobile: String?,

    // 会员开始时间
    val subscriptionStartedAt: Long?,

    // 会员过期时间
    val subscriptionExpiredAt: Long?
)
