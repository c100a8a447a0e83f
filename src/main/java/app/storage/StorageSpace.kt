package app.storage

import net.idik.timo.repository.net.model.StorageMeta

/**
 * Whether the cloud space is (nearly) used up: 90% or more of a known total is used. Unknown
 * totals (0 or less, as for guests) never are.
 */
internal val StorageMeta.free: Boolean
    get() = totalSpace > 0 && usedSpace * 10 >= totalSpace * 9
