package app.data;

import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.LoginByMobileIN;
import util.functional.Mapper;

/**
 * Builds a kotlin.Pair holding the new-account flag first and the converted user second.
 */
public final class LoginResultMapper implements Mapper {

    public static final LoginResultMapper INSTANCE = new LoginResultMapper();

    @Override
    public final Object apply(Object object) {
        LoginByMobileIN response = (LoginByMobileIN) object;
        Intrinsics.checkNotNullParameter(response, "it");
        return new kotlin.Pair<>(response.isNew(), response.getUser().toUser());
    }

    private LoginResultMapper() {}
}
