/*
 * Converts each received UserIO into the app's User through toUser; a null input fails the
 * non-null check first.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.UserIO;
import util.functional.Mapper;

public final class UserIOMapper implements Mapper {

    public static final UserIOMapper INSTANCE = new UserIOMapper();

    @Override
    public final Object apply(Object object) {
        UserIO userIO = (UserIO) object;
        Intrinsics.checkNotNullParameter(userIO, "it");
        return userIO.toUser();
    }

    private UserIOMapper() {}
}
