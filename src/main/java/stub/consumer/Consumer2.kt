package stub.consumer

import app.items.Item

interface Consumer2 {
    /**
     * item may be null, so implementations must accept a missing item.
     */
    fun accept(item: Item?)
}
