package app.device

import android.content.Context
import java.util.UUID

/**
 * This install's device id (the "did" header of every request), made once and kept in the
 * preferences file "device_id".
 */
class DeviceUuidFactory(context: Context) {
    val deviceUuid: UUID

    init {
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        val stored = prefs.getString("device_id", null)
        deviceUuid = if (stored != null) {
            UUID.fromString(stored)
        } else {
            UUID.randomUUID().also { prefs.edit().putString("device_id", it.toString()).apply() }
        }
    }
}
