/*
 * A holder pairing a list of UserLocalInfo with three numeric fields, kept by @Keep during
 * shrinking.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class LocalDataInfoIO(val userInfos: List<UserLocalInfo>,
                           val installVersionCode: Int,
                           val localDBSize: Long,
                           val launchTime: Int)
