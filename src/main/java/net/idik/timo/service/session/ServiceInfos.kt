/*
 * Holds a user's list of services and treats the entry of cloud-service type as a single slot that
 * can be read, replaced or cleared.
 */
package net.idik.timo.service.session

import androidx.annotation.Keep
import net.idik.timo.repository.source.db.models.Service
import java.util.Date

/**
 * 权益服务信息
 *
 * @see [Service]
 */
@Keep
data class ServiceInfos(
        var services: List<Service> = emptyList()
) {
    var cloudService: Service?
        get() = services.find { it.type == Service.TYPE.CLOUD_SERVICE }
        set(service) {
            // Setting removes every cloud-service entry before adding the new one, so at most one
            // remains; setting null only removes them.
            val list = services
                    .filter { it.type != Service.TYPE.CLOUD_SERVICE }
                    .toMutableList()
            service?.let { list.add(it) }
            services = list
        }

    /**
     * 云同步服务是否可用
     */
    fun isCloudServiceAvalidate(): Boolean {
        val cloudServiceEndTime = cloudService?.endTime

        // A missing service or missing end time counts as unavailable, and an end time equal to
        // now fails after().
        return null != cloudServiceEndTime && cloudServiceEndTime.after(Date())
    }
}
