package storage

import net.idik.timo.repository.net.model.StorageMeta

object StorageUtils {
    /** Share of the cloud space from which it counts as (nearly) used up. */
    private const val FULL_RATIO = 0.9

    /**
     * True once 90% of the cloud space is used, so the warning shows before sync stops at 100%.
     */
    internal fun isStorageFull(meta: StorageMeta): Boolean =
            meta.usedSpace >= meta.totalSpace * FULL_RATIO
}
