/*
 * Declares three store events with no data, for collapsing, expanding and hiding the glance.
 */
package net.idik.timo.features.topic.detail.stores

import gw.StoreEvent

object Action {
    data object CollapseGlance : StoreEvent

    data object ExpandGlance : StoreEvent

    data object HideGlance : StoreEvent
}
