/*
 * Groups ListItem entries under the key "items"; the list reference is read-only.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep
import mh.b_2

@Keep
data class ListItems(
        @field:b_2("items")
        val items: List<ListItem>
)
