/*
 * Adapts a Kotlin one-argument function into a Consumer of flexmark nodes: accept passes each node
 * to that function and drops whatever it returns.
 */
package consumer;

import com.vladsch.flexmark.util.ast.Node;
import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaConsumer
        implements
        Consumer<Node> {
    public final Function1 consumer;

    public LambdaConsumer(Function1 consumer) {

        super();
        this.consumer = consumer;
    }

    @Override
    public final void accept(Node node) {
        Function1 function = consumer;
        // Throws before invoking if the stored function is null.
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(node);
    }
}
