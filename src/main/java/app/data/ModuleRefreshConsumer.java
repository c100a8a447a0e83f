/*
 * Rebuilds the app's Koin definitions each time a value arrives: the app module is removed from
 * the global context and then added back.
 */
package app.data;

import app.di.AppModule;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;
import util.functional.Callback;

public final class ModuleRefreshConsumer implements Callback {

    public static final ModuleRefreshConsumer INSTANCE = new ModuleRefreshConsumer();

    @Override
    public final void accept(Object object) {
        // The Long itself is never read; only the arrival of a value triggers the refresh.
        Long value = (Long) object;
        // Unload the app module, then load it again
        {
            Module module = AppModule.INSTANCE.getAppModule();
            Intrinsics.checkNotNull(module, "module");
            // Unloading first drops what the module already created, so lookups after the reload
            // are served from the fresh load.
            GlobalContext.INSTANCE.get().unloadModules(Collections.singletonList(module), false);
        }
        {
            Module module = AppModule.INSTANCE.getAppModule();
            Intrinsics.checkNotNull(module, "module");
            GlobalContext.INSTANCE.get().loadModules(Collections.singletonList(module), false);
        }
    }

    private ModuleRefreshConsumer() {}
}
