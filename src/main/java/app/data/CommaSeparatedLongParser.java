/*
 * Turns a string into a list of longs. An empty string gives the shared empty list. Otherwise a
 * helper receives the string and a comma, and each component it returns goes through
 * Long.parseLong.
 */
package app.data;

import java.util.ArrayList;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Mapper;

public final class CommaSeparatedLongParser implements Mapper {

    public static final CommaSeparatedLongParser INSTANCE = new CommaSeparatedLongParser();

    @Override
    public final Object apply(Object object) {
        String str = (String) object;
        Intrinsics.checkNotNullParameter(str, "it");

        if (str.length() == 0) {
            return EmptyList.INSTANCE;
        }
        Iterable components = tc.i_2.ـ(str, new char[]{','});
        ArrayList resultList = new ArrayList<>(ac.i_2.ˆ(components));
        for (Object item : components) {
            // A blank or non-numeric component makes Long.parseLong throw NumberFormatException,
            // so one bad item fails the whole call.
            resultList.add(Long.parseLong((String) item));
        }
        return resultList;
    }

    private CommaSeparatedLongParser() {}
}
