package app.util;

import app.storage.FileCallback;
import ui.adapter.TopicsHomeCallback;
import actions.ActionRunnable;
import com.gturedi.views.StatefulLayout;
import ra.e_2;
import ra.f_2;

public final class StatefulRetryTransformer implements f_2 {
    public final StatefulLayout layout;
    /**
     * Passed only to TopicsHomeCallback, together with the layout.
     */
    public final kc.l_2 onRetry;

    public StatefulRetryTransformer(StatefulLayout layout, kc.l_2 onRetry) {
        this.layout = layout;
        this.onRetry = onRetry;
    }

    @Override
    public final e_2 ʽ(ra.a_2 share) {
        bb.o_2 subscribed = share
                .ˋ(new FileCallback(layout, 10))
                .ˑ(ta.a_2.ʻ());
        // No HUD call appears in this chain; all three callbacks are bound to the layout instead.
        return new bb.m_2(subscribed, ta.a_2.ʻ())
                .ˉ(new TopicsHomeCallback(layout, onRetry))
                .ˈ(new ActionRunnable(layout, 4));
    }
}
