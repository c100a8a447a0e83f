package app.cloud

import net.idik.timo.repository.net.model.StorageMeta

import ra.v_2

interface StorageApi {
    /**
     * This returns v_2, so callers can apply mapSingleErrors to get app exceptions.
     */
    @sj.f_2("metas/storage")
    fun getStorageMeta(): v_2<StorageMeta>
}
