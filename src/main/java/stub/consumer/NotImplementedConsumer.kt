package stub.consumer

import com.vladsch.flexmark.util.ast.Document as Item

class NotImplementedConsumer : Consumer2 {
    // TODO: Implement your logic to this method.
    override fun accept(item: Item?): Unit = TODO("Not yet implemented")
}
