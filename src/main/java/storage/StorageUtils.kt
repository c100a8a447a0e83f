package storage

import app.storage.free
import net.idik.timo.repository.net.model.StorageMeta

object StorageUtils {
    /**
     * True once the cloud space is (nearly) used up, so the warning shows before sync stops at
     * 100% (the rule of StorageMeta.free).
     */
    internal fun isStorageFull(meta: StorageMeta): Boolean = meta.free
}
