/*
 * Shows a non-cancelable success alert on the host fragment's activity; its only button hands off
 * to FinishActivityListener.
 */
package app.passcode

import androidx.appcompat.app.AlertDialog

class ResetSuccessDialog(private val activity: HostFragment) : Function0<Unit> {
    override fun invoke() {
        val alert = AlertDialog.Builder(activity.requireActivity())
        alert.setTitle("提示")
        alert.setMessage("重设数据访问密码成功!")
        alert.setCancelable(false)
        alert.setPositiveButton("确定", FinishActivityListener(activity))
        alert.show()
    }
}
