package app.cloud

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import net.idik.timo.repository.net.model.LoginByMobileIN
import net.idik.timo.repository.net.model.PasscodeIN
import net.idik.timo.repository.net.model.UserIO

/**
 * Data-reading calls return Single typed by their response model, and state-changing calls return
 * Completable. The strings inside the parameter annotations are the keys. updateAvatar's imageId goes
 * under "uri", so renaming the Kotlin parameter changes nothing, but changing a key string does.
 */
interface UserService {
    /**
     * 获取验证码
     */
    @POST("auths/passcodes")
    @FormUrlEncoded
    fun requestPasscode(@Field("mobile") mobile: String): Single<PasscodeIN>

    /**
     * 手机登录
     */
    @POST("users/login")
    @FormUrlEncoded
    fun loginByMobile(@Field("id") id: String, @Field("passcode") passcode: String): Single<LoginByMobileIN>

    /**
     * 获取当前登录用户信息
     */
    @GET("users/me")
    fun getUserInfo(): Single<UserIO>

    /**
     * 更换手机
     */
    @PUT("users/security/mobile")
    @FormUrlEncoded
    fun changeMobile(
            @Field("old_mobile") oldMobile: String,
            @Field("new_mobile") newMobile: String,
            @Field("old_passcode_id") oldPasscodeId: String,
            @Field("old_passcode") oldPasscode: String,
            @Field("new_passcode_id") newPasscodeId: String,
            @Field("new_passcode") newPasscode: String): Completable

    /**
     * 更换密码
     */
    @PUT("users/security/data_access")
    @FormUrlEncoded
    fun changePassword(@Field("new_password") newPassword: String, @Field("old_password") oldPassword: String): Completable

    /**
     * 重置密码
     */
    @PUT("users/security/data_access/reset")
    @FormUrlEncoded
    fun resetPassword(
        @Field("passcode_id") passcodeId: String,
        @Field("passcode") passcode: String,
        @Field("new_password") newPassword: String): Completable

    /**
     * 更新头像
     */
    @PUT("users/info/avatar")
    @FormUrlEncoded
    fun updateAvatar(@Field("uri") imageId: String): Completable
}
