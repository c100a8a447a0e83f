package app.passcode

import androidx.appcompat.app.j_2

class ResetSuccessDialog(private val activity: HostFragment) : Function0<Unit> {
    override fun invoke() {
        val alert = j_2.a_2(activity.requireActivity())
        alert.ᵢ("提示")
        alert.ˉ("重设数据访问密码成功!")
        alert.ʾ()
        alert.ᐧ("确定", FinishActivityListener(activity))
        alert.ﹶ()
    }
}
