/*
 * Maps a list by mode. Mode 0 returns the list itself, and any other mode builds a new list of
 * each note's id as a Long, in the same order.
 */
package app.data;

import app.model2.NowNote;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Mapper;

public final class IdListMapper implements Mapper {
    /**
     * These are the shared instances for the two modes; opcode 0 passes the list through, while 1
     * or any other value maps notes to ids.
     */
    public static final IdListMapper IDENTITY = new IdListMapper(0);
    public static final IdListMapper TO_IDS = new IdListMapper(1);

    public final int opcode;

    public IdListMapper(int i) {
        this.opcode = i;
    }

    @Override
    public final Object apply(Object obj){

        switch (this.opcode) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                return list;
            default:
                List<NowNote> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "it");
                ArrayList arrayList = new ArrayList(ac.i_2.ˆ(list2));
                for (NowNote nowNote : list2) {
                    // For notes with ids 3 and 7 the result is [3, 7]; an empty input gives an
                    // empty list.
                    arrayList.add(Long.valueOf(nowNote.getNoteId()));
                }
                return arrayList;
        }
    }
}
