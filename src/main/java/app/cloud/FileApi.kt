package app.cloud

import net.idik.timo.repository.net.model.DownloadUrlIN
import net.idik.timo.repository.net.model.FileKeyIO
import net.idik.timo.repository.net.model.UploadTokenIN

import ra.v_2

import sj.o_2
import sj.t_2

interface FileApi {
    @sj.f_2("files/downloads/url")
    fun getDownloadUrl(@t_2("uri") uri: String, @t_2("access_token") accessToken: String): v_2<DownloadUrlIN>

    @sj.f_2("files/uploads/token")
    fun getUploadToken(@t_2("uri") uri: String, @t_2("suffix") suffix: String): v_2<UploadTokenIN>

    /**
     * This returns ra.a_2, so use mapCompletableErrors; the getters return v_2 and use
     * mapSingleErrors.
     */
    @o_2("files/keys")
    fun saveFileKey(@sj.a_2 fileKeyIO: FileKeyIO): ra.a_2

    /**
     * This shares its path with saveFileKey; only the annotation tells the two apart.
     */
    @sj.f_2("files/keys")
    fun getFileKey(@t_2("uri") uri: String): v_2<FileKeyIO>
}
