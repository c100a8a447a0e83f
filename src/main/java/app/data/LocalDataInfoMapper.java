/*
 * Wraps a received list with device facts into a LocalDataInfoIO: the stored installation version,
 * the size in bytes of the local database file, and the current home flag from remote config.
 */
package app.data;

import app.lifecycle.AppRuntime;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.LocalDataInfoIO;
import remoteconfig.RemoteConfigHolder;
import util.functional.Mapper;

public final class LocalDataInfoMapper implements Mapper {

    public static final LocalDataInfoMapper INSTANCE = new LocalDataInfoMapper();

    @Override
    public final Object apply(Object object) {
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "it");
        // Mode 0 is private preferences, and -1 stands for a version that was never stored.
        int installationVersion = AppRuntime
                .getApplication()
                .getSharedPreferences("net_idik_shooter", 0)
                .getInt("KEY_INSTALLATION_VERSION", -1);
        RemoteConfigHolder holder = RemoteConfigHolder.INSTANCE;
        int homeFlag = ((Number) RemoteConfigHolder.getHomeFlag().get()).intValue();
        // File.length gives 0 when the file does not exist, so a missing database reports size 0.
        return new LocalDataInfoIO(
                list,
                installationVersion,
                AppRuntime
                        .getApplication()
                        .getDatabasePath("timo.db")
                        .length(),
                homeFlag);
    }

    private LocalDataInfoMapper() {}
}
