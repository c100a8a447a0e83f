package consumer;

import d9.Node;
import d9.NodeConsumer;
import functions.Function1;
import lc.Intrinsics;

/**
 * Adapts a Function1 to NodeConsumer. Each accepted node is passed straight to the function.
 */
public final class LambdaConsumer
        implements
        NodeConsumer {
    public final Function1 consumer;

    public LambdaConsumer(Function1 consumer) {

        super();
        this.consumer = consumer;
    }

    @Override
    public final void accept(Node node) {
        Function1 function = consumer;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(node);
    }
}
