/*
 * Unwraps a response by returning its result, so downstream steps see only the payload; a null
 * response fails the non-null check.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.ResultIO;
import util.functional.Mapper;

public final class ResultUnwrapper implements Mapper {

    public static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    @Override
    public final Object apply(Object object) {
        ResultIO resultIO = (ResultIO) object;
        Intrinsics.checkNotNullParameter(resultIO, "it");
        return resultIO.getResult();
    }

    private ResultUnwrapper() {}
}
