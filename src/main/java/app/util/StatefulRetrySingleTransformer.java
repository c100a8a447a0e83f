package app.util;

import app.gallery2.NewMobileAction;
import app.ui.callbacks.DispatchingListener;
import app.ui.callbacks.EditorCallbacks;
import com.gturedi.views.StatefulLayout;
import ra.a0_2;
import ra.z_2;

public final class StatefulRetrySingleTransformer implements a0_2 {
    public final StatefulLayout layout;
    /**
     * Handed only to NewMobileAction, together with the layout.
     */
    public final kc.l_2 onRetry;

    public StatefulRetrySingleTransformer(StatefulLayout layout, kc.l_2 onRetry) {
        this.layout = layout;
        this.onRetry = onRetry;
    }

    @Override
    public final z_2 ʻ(ra.v_2 it) {
        // Every callback in this chain is bound to the layout rather than an activity, and none
        // dismisses the HUD directly.
        gb.u_2 subscribed = new gb.g_2<>(it, new DispatchingListener(layout, 4)).ˉ(ta.a_2.ʻ());
        gb.r_2 observed = new gb.r_2<>(subscribed, ta.a_2.ʻ());
        gb.f_2 withError = new gb.f_2<>(observed, new NewMobileAction(layout, onRetry, 3));
        return new gb.h_2<>(withError, new EditorCallbacks(layout, 6));
    }
}
