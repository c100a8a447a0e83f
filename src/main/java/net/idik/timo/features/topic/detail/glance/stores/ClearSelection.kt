/*
 * Declares one store event with no data, nested under Action.RecentImages.
 */
package net.idik.timo.features.topic.detail.glance.stores

import gw.StoreEvent

object Action {
    object RecentImages {
        data object ClearSelection : StoreEvent
    }
}
