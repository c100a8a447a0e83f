/*
 * Shows user-facing messages as Snackbars or Toasts, and turns a thrown exception into a matching
 * error prompt. Each Snackbar attaches to the activity's content view, and a null activity makes
 * every Snackbar path return without showing anything. showErrorSnackbar tests the exception's
 * type in a fixed order and stops at the first match. Account, sync and storage errors get an
 * action that opens the relevant screen. Every other error becomes a red, text-only Snackbar.
 * MessageHelper forwards to these extensions under static methods.
 */
package app.feedback

import android.app.Activity
import android.graphics.Color
import android.widget.Toast
import androidx.core.view.g1_2
import app.lifecycle.AppRuntime
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import net.idik.timo.exception.AuthException
import net.idik.timo.exception.CloudServiceStorageFullException
import net.idik.timo.exception.SubscriptionServiceException
import net.idik.timo.exception.SyncDisableByPreferenceException
import net.idik.timo.repository.db.migration.data.UnsupportDataVersionException
import net.idik.timo.repository.net.BusinessException
import net.idik.timo.ui.login.mobile.LoginActivity
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import com.google.android.material.snackbar.Snackbar
import retrofit2.HttpException

/**
 * 显示Snackbar消息
 */
fun String.showSnackbar(activity: Activity?) {
    // With a null action no button is added, so the "确定" label is never shown.
    this.showSnackbarWithAction(activity, "确定", null)
}

/**
 * 显示Snackbar消息
 */
fun String.showSnackbarWithAction(activity: Activity?, actionButton: String, action: (() -> Unit)?) {
    if (activity == null) {
        return
    }
    // 3000 is passed as a custom duration in milliseconds, not as one of Snackbar's LENGTH
    // constants.
    Snackbar.make(activity.findViewById(android.R.id.content), this, 3000)
            .apply {
                view.setBackgroundColor(Color.BLACK)
                if (action != null) {
                    setAction(actionButton) { action.invoke() }
                }
            }
            .show()
}

/**
 * 显示烤司消息
 */
fun String.showToast() {
    // Uses the application context, so a Toast can be shown without any activity.
    Toast.makeText(AppRuntime.application, this, Toast.LENGTH_SHORT).show()
}

/**
 * 根据异常类型显示对应的错误提示
 */
fun <T : Throwable> T.showErrorSnackbar(activity: Activity?) {
    if (activity == null) {
        return
    }
    // Checks run from the most specific cases down; each matched branch returns early, so only one
    // prompt is ever shown.
    if (this is SubscriptionServiceException) {
        g1_2.ʾ(activity) {
            ʾ()
            // Falls back to the fixed upgrade text when the exception has no message.
            ˆ(this@showErrorSnackbar.message ?: "该功能为高级版功能，请先升级为高级版再进行使用。")
            ˈ("了解更多高级版信息") {
                val intent = SubscriptionInfoActivity.Navigator.createIntent(activity)
                activity.startActivity(intent)
            }
        }.ˊ()
        return
    }
    if (this is AuthException) {
        "当前尚未登录账号，请登录后再进行操作。".showSnackbarWithAction(activity, "立即登录") {
            val intent = LoginActivity.createIntent(activity)
            activity.startActivity(intent)
        }
        return
    }
    if (this is SyncDisableByPreferenceException) {
        "当前尚未开启云同步服务，请开启后再进行同步。".showSnackbarWithAction(activity, "开启云同步") {
            val intent = g1_2.ʿ(activity, CloudServiceActivity::class.java, arrayOf<Pair<String, Any?>>())
            activity.startActivity(intent)
        }
        return
    }
    if (this is CloudServiceStorageFullException) {
        "同步失败，您的云空间已用完，请进一步了解云空间使用情况。".showSnackbarWithAction(activity, "了解云空间使用情况") {
            val intent = g1_2.ʿ(activity, CloudServiceActivity::class.java, arrayOf<Pair<String, Any?>>())
            activity.startActivity(intent)
        }
        return
    }
    // Any of these network or HTTP failures shows the generic network text; for example, a
    // SocketTimeoutException ends up in a red Snackbar shown for 2000 ms.
    if (this is HttpException
            || this is UnknownHostException
            || this is SSLHandshakeException
            || this is SSLException
            || this is ConnectException
            || this is TimeoutException
            || this is SocketTimeoutException) {
        "网络异常，请检查网络..."
    } else if (this is UnsupportDataVersionException) {
        "操作失败，当前版本过低，请升级客户端版本..."
    } else if (this is BusinessException) {
        // This branch and the final else produce the same text: the exception's message, or the
        // generic retry text when the message is null.
        this.message ?: "操作失败，请稍后重试..."
    } else {
        this.message ?: "操作失败，请稍后重试..."
    }.let {
        Snackbar.make(activity.findViewById(android.R.id.content), it, 2000)
                .apply { view.setBackgroundColor(Color.RED) }
    }.show()
}

/** 以对象形式调用上面的提示函数（Java 与 Kotlin 调用方均写作 MessageHelper.xxx(...)） */
object MessageHelper {
    @JvmStatic
    fun showToast(message: String) = message.showToast()

    @JvmStatic
    fun showMessage(message: String) = message.showToast()

    @JvmStatic
    fun showSnackbarWithAction(message: String, activity: Activity?, actionButton: String, action: (() -> Unit)?) =
            message.showSnackbarWithAction(activity, actionButton, action)

    @JvmStatic
    fun showDialog(message: String, activity: Activity?, actionButton: String, action: (() -> Unit)?) =
            message.showSnackbarWithAction(activity, actionButton, action)

    @JvmStatic
    fun showErrorSnackbar(throwable: Throwable, activity: Activity?) = throwable.showErrorSnackbar(activity)

    @JvmStatic
    fun showError(throwable: Throwable, activity: Activity?) = throwable.showErrorSnackbar(activity)
}

/**
 * The JVM name keeps this top-level function from clashing with the String.showToast extension,
 * which would otherwise compile to the same static showToast(String) signature in this file's
 * class.
 */
@JvmName("showToastMessage")
fun showToast(message: String) = message.showToast()
