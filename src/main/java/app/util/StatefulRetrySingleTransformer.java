package app.util;

import ui.adapter.TopicsHomeCallback;
import app.ui.callbacks.DispatchingListener;
import app.ui.callbacks.EditorCallbacks;
import com.gturedi.views.StatefulLayout;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;
import ra.a0_2;

public final class StatefulRetrySingleTransformer<T> implements a0_2<T, T> {
    public final StatefulLayout layout;
    /**
     * Handed only to TopicsHomeCallback, together with the layout.
     */
    public final Function1 onRetry;

    public StatefulRetrySingleTransformer(StatefulLayout layout, Function1 onRetry) {
        this.layout = layout;
        this.onRetry = onRetry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SingleSource<T> ʻ(Single<T> it) {
        // Every callback in this chain is bound to the layout rather than an activity, and none
        // dismisses the HUD directly.
        gb.u_2 subscribed = new gb.g_2<>(it, new DispatchingListener(layout, 4)).ˉ(ta.a_2.ʻ());
        gb.r_2 observed = new gb.r_2<>(subscribed, ta.a_2.ʻ());
        gb.f_2 withError = new gb.f_2<>(observed, new TopicsHomeCallback(layout, onRetry));
        return (SingleSource<T>) new gb.h_2<>(withError, new EditorCallbacks(layout, 6));
    }
}
