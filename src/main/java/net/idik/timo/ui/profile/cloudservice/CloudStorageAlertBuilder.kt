/*
 * Fills a storage-full alert whose message depends on whether the fragment view model's current
 * user has an active subscription, a null user getting the free-space text, and whose button opens
 * the subscription info screen.
 */
package net.idik.timo.ui.profile.cloudservice

import mi.a_2
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity

internal class CloudStorageAlertBuilder(private val fragment: CloudServiceFragment) : (a_2) -> Unit {

    override fun invoke(alert: a_2) {
        alert.ʾ()
        val user = fragment.viewModel.currentUser.value
        when {
            user?.isSubscriptionActive() == true -> {
                alert.ˆ("您的云空间已用完，已停用云同步功能，请升级订阅服务获取更多云空间容量。")
            }
            else -> {
                alert.ˆ("您的免费云空间已用完，已停用云同步功能，请订阅高级版服务获取高达10GB云空间容量。")
            }
        }
        alert.ˈ("升级订阅服务") {
            fragment.startActivity(SubscriptionInfoActivity.Navigator.createIntent(fragment.requireContext()))
        }
    }

}
