/*
 * The closed intent set for this store holds only Unlock, which carries no data.
 */
package net.idik.timo.features.topic.detail.stores

import gw.StoreEvent

sealed interface Intent : StoreEvent {
    data object Unlock : Intent
}
