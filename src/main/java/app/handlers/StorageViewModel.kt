/*
 * Turns storage metadata into a flag for the free case and, in that case, a warning text in
 * statusMessage. Transformations.map runs only while storageStatus is observed, so statusMessage
 * stays empty until then.
 */
package app.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.livedata.toLiveData
import actions.StorageViewModel as MetaService
import app.storage.free
import net.idik.timo.repository.net.model.StorageMeta

class StorageViewModel(
    private val userRepository: AccountRepository,
    metaService: MetaService
) : ViewModel() {

    val storageStatus = Transformations.map(metaService.getStorageMeta().toLiveData()) {
        buildStatusMessage(it)
    }
    val statusMessage = MutableLiveData("")

    private fun buildStatusMessage(meta: StorageMeta): Boolean {
        val free = meta.free
        if (free) {
            // Branches are tried in order: totalSpace above usedSpace picks the first text, else
            // an active subscription picks the second, else the third. The user must already be
            // loaded, as !! throws on null.
            when {
                meta.totalSpace > meta.usedSpace -> {
                    statusMessage.value = "注意：您的云空间即将用尽，将会影响云同步功能。(点击了解更多)"
                }
                userRepository.observeUser().value!!.isSubscriptionActive() -> {
                    statusMessage.value = "注意：您的云空间已用完，已停用云同步功能，请升级订阅服务获取更多云空间容量。(点击了解更多)"
                }
                else -> {
                    statusMessage.value = "注意：您的免费云空间已用完，已停用云同步功能，请订阅高级版服务获取高达10GB云空间容量。(点击了解更多)"
                }
            }
        }
        return free
    }
}
