/*
 * Stores a file record as an ObjectBox entity for recovery; every field has a default, so Kotlin
 * also generates a no-argument constructor.
 */
package net.idik.timo.data.sources.recovery.models

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class File (
        @Id
        var _id: Long = 0,

        var uri: String = "",

        var userId: Long = 0,
        var name: String = "",
        var suffix: String = "",
        var path: String = "",
        var size: Long = 0,
        var checksum: String = "",

        var hasUploaded: Boolean = false
) {
    /**
     * Prints every constructor property by name and value.
     */
    override fun toString(): String {
        return "File(_id=$_id, uri=$uri, userId=$userId, name=$name, suffix=$suffix, path=$path, size=$size, checksum=$checksum, hasUploaded=$hasUploaded)"
    }

}
