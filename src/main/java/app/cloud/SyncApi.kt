package app.cloud

import net.idik.timo.repository.net.model.EnableIN
import net.idik.timo.repository.net.model.PatchIO

import ra.v_2

import sj.o_2
import sj.p_2
import sj.s_2

interface SyncApi {
    /**
     * This shares its path with getSyncEnabled; the annotation decides setting versus reading.
     */
    @sj.e_2
    @p_2("preferences/syncs/enable")
    fun setSyncEnabled(@sj.c_2("enable") enable: Boolean): ra.a_2

    @o_2("syncs/patches")
    fun uploadPatch(@sj.a_2 patchIO: PatchIO): ra.a_2

    /**
     * requestVersion is substituted into the request_version path segment.
     */
    @sj.f_2("syncs/patches/{request_version}")
    fun getPatches(@s_2("request_version") requestVersion: Long): v_2<PatchIO>

    @sj.f_2("preferences/syncs/enable")
    fun getSyncEnabled(): v_2<EnableIN>
}
