/*
 * A stateless RxJava mapping function, shared through the singleton INSTANCE, that turns each
 * EnableIN value into its getEnable() result.
 */
package patch;

import lc.m_2;

import net.idik.timo.repository.net.model.EnableIN;

import io.reactivex.functions.Function;

public final class EnableMapper implements Function {
    public static final EnableMapper INSTANCE = new EnableMapper();

    private EnableMapper() {
    }

    @Override
    public final Object apply(Object it) {
        m_2.ʿ((EnableIN) it, "it");
        return ((EnableIN) it).getEnable();
    }
}
