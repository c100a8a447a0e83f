package stub.consumer

import app.items.Item

class NotImplementedConsumer : Consumer2 {
    // TODO: Implement your logic to this method.
    override fun accept(item: Item?): Unit = TODO("Not yet implemented")
}
