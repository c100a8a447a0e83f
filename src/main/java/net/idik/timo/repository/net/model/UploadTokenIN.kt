/*
 * Holds an upload token response; every field is nullable, and accessToken reads the access_token
 * JSON key.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadTokenIN(val token: String?, val path: String?, @field:SerializedName("access_token") val accessToken: String?)
