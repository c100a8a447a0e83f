package app.data;

import app.di.AppModule;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Callback;

/**
 * The Long value received is ignored. Each value only triggers the two steps below.
 */
public final class ModuleRefreshConsumer implements Callback {

    public static final ModuleRefreshConsumer INSTANCE = new ModuleRefreshConsumer();

    @Override
    public final void accept(Object object) {
        Long value = (Long) object;
        // Unload the app module, then load it again
        {
            // The module is fetched again rather than reused. This step must run after the one
            // above.
            bj.a_2 module = AppModule.getAppModule();
            Intrinsics.checkNotNull(module, "module");
            xi.c_2.ʻ().ˉ(ac.i_2.י(module));
        }
        {
            bj.a_2 module = AppModule.getAppModule();
            Intrinsics.checkNotNull(module, "module");
            xi.c_2.ʻ().ˆ(ac.i_2.י(module));
        }
    }

    private ModuleRefreshConsumer() {}
}
