package app.cloud

import net.idik.timo.repository.net.model.LoginByMobileIN
import net.idik.timo.repository.net.model.PasscodeIN
import net.idik.timo.repository.net.model.UserIO
import ra.a_2
import ra.v_2
import sj.c_2
import sj.e_2
import sj.f_2
import sj.o_2
import sj.p_2

/**
 * Data-reading calls return v_2 typed by their response model, and state-changing calls return
 * a_2. The strings inside the parameter annotations are the keys. updateAvatar's imageId goes
 * under "uri", so renaming the Kotlin parameter changes nothing, but changing a key string does.
 */
interface UserService {
    /**
     * 获取验证码
     */
    @o_2("auths/passcodes")
    @e_2
    fun requestPasscode(@c_2("mobile") mobile: String): v_2<PasscodeIN>

    /**
     * 手机登录
     */
    @o_2("users/login")
    @e_2
    fun loginByMobile(@c_2("id") id: String, @c_2("passcode") passcode: String): v_2<LoginByMobileIN>

    /**
     * 获取当前登录用户信息
     */
    @f_2("users/me")
    fun getUserInfo(): v_2<UserIO>

    /**
     * 更换手机
     */
    @p_2("users/security/mobile")
    @e_2
    fun changeMobile(
            @c_2("old_mobile") oldMobile: String,
            @c_2("new_mobile") newMobile: String,
            @c_2("old_passcode_id") oldPasscodeId: String,
            @c_2("old_passcode") oldPasscode: String,
            @c_2("new_passcode_id") newPasscodeId: String,
            @c_2("new_passcode") newPasscode: String): a_2

    /**
     * 更换密码
     */
    @p_2("users/security/data_access")
    @e_2
    fun changePassword(@c_2("new_password") newPassword: String, @c_2("old_password") oldPassword: String): a_2

    /**
     * 重置密码
     */
    @p_2("users/security/data_access/reset")
    @e_2
    fun resetPassword(
        @c_2("passcode_id") passcodeId: String,
        @c_2("passcode") passcode: String,
        @c_2("new_password") newPassword: String): a_2

    /**
     * 更新头像
     */
    @p_2("users/info/avatar")
    @e_2
    fun updateAvatar(@c_2("uri") imageId: String): a_2
}
