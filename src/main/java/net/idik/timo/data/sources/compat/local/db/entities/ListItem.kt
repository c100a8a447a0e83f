/*
 * Describes one list entry whose fields are all mutable, each tagged with a snake_case key;
 * parentId may be null.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep
import mh.b_2
import java.util.Date

@Keep
data class ListItem(

        @field:b_2("id")
        var id: String,
        @field:b_2("content")
        var content: String,
        @field:b_2("checked")
        var checked: Boolean,
        @field:b_2("parent_id")
        var parentId: String?,
        @field:b_2("created_at")
        var createdAt: Date
)
