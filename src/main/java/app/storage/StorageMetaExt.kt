package app.storage

import net.idik.timo.repository.net.model.StorageMeta
import storage.StorageUtils

/** Whether the cloud space is (nearly) used up; see StorageUtils.isStorageFull. */
internal val StorageMeta.free: Boolean
    get() = StorageUtils.isStorageFull(this)
