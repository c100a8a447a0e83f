/*
 * Writes a Doc into an ObjectBox store. The put method first stores a related topic through a
 * Topic cursor when the condition below holds, then streams the Doc's fields to native code in
 * five collect calls, and finally writes the returned key back to the entity. The static block
 * fixes the property id for each field. Each call pairs a value with that id or with 0, and 0
 * makes the slot skipped, so null values are not written. The calls must stay in the shown order,
 * because only the last one carries the entity key and ends the put.
 */
package net.idik.timo.data.sources.recovery.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor implementation for "Doc" entity.
 */
public final class DocCursor extends Cursor<Doc> {
    /**
     * Property ids that the collect calls pair with each field. They are set once in the static
     * block.
     */
    public static final int __ID_text1;
    public static final int __ID_long1;
    public static final int __ID_text2;
    public static final int __ID_text3;
    public static final int __ID_int1;
    public static final int __ID_text4;
    public static final int __ID_integer1;
    public static final int __ID_date1;
    public static final int __ID_date2;
    public static final int __ID_date3;
    public static final int __ID_date4;
    public static final int __ID_date5;
    public static final int __ID_date6;
    public static final int __ID_date7;
    public static final int __ID_long2;
    public static final int __ID_int2;
    public static final int __ID_topicId;

    static {
        // The reads only make sure Doc_ is initialized before the ids are set.
        ModelInfo entityInfo = Doc_.MODEL_INFO;
        ModelInfo text1Info = Doc_.MODEL_INFO;
        __ID_text1 = 2;
        ModelInfo long1Info = Doc_.MODEL_INFO;
        // The ids are not in field order: long1 gets 18, while the other fields run 2 to 17 in
        // declaration order.
        __ID_long1 = 18;
        ModelInfo text2Info = Doc_.MODEL_INFO;
        __ID_text2 = 3;
        ModelInfo text3Info = Doc_.MODEL_INFO;
        __ID_text3 = 4;
        ModelInfo int1Info = Doc_.MODEL_INFO;
        __ID_int1 = 5;
        ModelInfo text4Info = Doc_.MODEL_INFO;
        __ID_text4 = 6;
        ModelInfo integer1Info = Doc_.MODEL_INFO;
        __ID_integer1 = 7;
        ModelInfo date1Info = Doc_.MODEL_INFO;
        __ID_date1 = 8;
        ModelInfo date2Info = Doc_.MODEL_INFO;
        __ID_date2 = 9;
        ModelInfo date3Info = Doc_.MODEL_INFO;
        __ID_date3 = 10;
        ModelInfo date4Info = Doc_.MODEL_INFO;
        __ID_date4 = 11;
        ModelInfo date5Info = Doc_.MODEL_INFO;
        __ID_date5 = 12;
        ModelInfo date6Info = Doc_.MODEL_INFO;
        __ID_date6 = 13;
        ModelInfo date7Info = Doc_.MODEL_INFO;
        __ID_date7 = 14;
        ModelInfo long2Info = Doc_.MODEL_INFO;
        __ID_long2 = 15;
        ModelInfo int2Info = Doc_.MODEL_INFO;
        __ID_int2 = 16;
        ModelInfo topicIdInfo = Doc_.MODEL_INFO;
        __ID_topicId = 17;
    }

    public DocCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes Doc_.__INSTANCE to the ObjectBox Cursor base as this cursor's entity info.
        super(tx, cursor, Doc_.__INSTANCE, boxStore);
    }

    @Override
    public final long ʽ(Object o) {
        Doc entity = (Doc) o;
        ToOne topic = entity.topic;
        long noTime = 0L;
        int noId = 0;
        // Puts a new, not yet stored topic first so the relation gets its id.
        if (topic != null && topic.ʻﹳ && topic.ʻᵔ != null && topic.ʻ() == 0L) {
            BoxStore store = ʻٴ;
            tm.b_2 topicInfo = (tm.b_2) store.ʻᴵ.get(Topic.class);
            int topicEntityId = topicInfo.ᴵᴵ();
            long topicCursorHandle = nativeGetCursorFor(ʻـ, topicEntityId);
            // The Topic cursor is closed in the finally block even if its put throws, so its
            // native cursor is not left open.
            Cursor topicCursor = topicInfo.ˏ().ʻ(ʻי, topicCursorHandle, store);
            try {
                // The flag is cleared before the nested put. The key that put returns is then
                // stored through setTargetId and, under the topic's own lock, in ʻⁱ with the
                // target assigned again, so code synchronizing on topic sees the two set together.
                topic.ʻﹳ = false;
                long targetId = topicCursor.ʽ(topic.ʻᵔ);
                topic.setTargetId(targetId);
                Object target = topic.ʻᵔ;
                synchronized (topic) {
                    topic.ʻⁱ = targetId;
                    topic.ʻᵔ = target;
                }
            } finally {
                topicCursor.close();
            }
        }

        String text1 = entity.getText1();
        // A null string gets id 0. For example, text2 == null gives __id2 = 0, so that slot
        // carries null and is skipped.
        int __id1 = text1 != null ? __ID_text1 : 0;
        String text2 = entity.getText2();
        int __id2 = text2 != null ? __ID_text2 : 0;
        String text3 = entity.getText3();
        int __id3 = text3 != null ? __ID_text3 : 0;
        String text4 = entity.getText4();
        int __id4 = text4 != null ? __ID_text4 : 0;

        // Flag 1 opens the put with the four strings. The key argument is 0L here because only the
        // closing call carries it.
        Cursor.collect400000(ʻـ, 0L, 1,
                __id1, text1,
                __id2, text2,
                __id3, text3,
                __id4, text4);

        Integer integer1 = entity.getInteger1();
        int __id = integer1 != null ? __ID_integer1 : 0;
        long long1 = entity.getLong1();
        long long2 = entity.getLong2();
        // Read after the nested topic put above, so it reflects whatever that put left in the
        // relation.
        long topicId = entity.topic.ʻ();
        int int1 = entity.getInt1();
        // integer1 is boxed. intValue is called only when __id is non-zero, so a null Integer
        // sends 0 under id 0 instead of throwing.
        int integer1Value = __id != 0 ? integer1.intValue() : 0;
        int int2 = entity.getInt2();

        // The string and byte slots are padded with 0/null. The three longs and three ints fill
        // the typed slots, and the float and double slots carry id 0.
        Cursor.collect313311(ʻـ, 0L, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_long1, long1,
                __ID_long2, long2,
                __ID_topicId, topicId,
                __ID_int1, int1,
                __id, integer1Value,
                __ID_int2, int2,
                0, 0.0F, 0, 0.0);

        Date date1 = entity.getDate1();
        int __id13 = date1 != null ? __ID_date1 : 0;
        Date date2 = entity.getDate2();
        int __id14 = date2 != null ? __ID_date2 : 0;
        Date date3 = entity.getDate3();
        int __id15 = date3 != null ? __ID_date3 : 0;
        Date date4 = entity.getDate4();
        int __id16 = date4 != null ? __ID_date4 : 0;

        // Dates are sent as epoch milliseconds from getTime. A null date sends id 0 and 0L; for
        // example, a null date3 gives __id15 = 0.
        Cursor.collect004000(ʻـ, 0L, 0,
                __id13, __id13 != 0 ? date1.getTime() : 0L,
                __id14, __id14 != 0 ? date2.getTime() : 0L,
                __id15, __id15 != 0 ? date3.getTime() : 0L,
                __id16, __id16 != 0 ? date4.getTime() : 0L);

        Date date5 = entity.getDate5();
        int __id17 = date5 != null ? __ID_date5 : 0;
        Date date6 = entity.getDate6();
        int __id18 = date6 != null ? __ID_date6 : 0;
        Date date7 = entity.getDate7();
        int __id19 = date7 != null ? __ID_date7 : noId;
        long key = entity.get_id();
        // Flag 2 ends the put with the entity key. For a new Doc with _id 0, the returned id is
        // the newly assigned key.
        long id = Cursor.collect004000(ʻـ, key, 2,
                __id17, __id17 != 0 ? date5.getTime() : 0L,
                __id18, __id18 != 0 ? date6.getTime() : 0L,
                __id19, __id19 != 0 ? date7.getTime() : noTime,
                0, 0L);
        entity.set_id(id);
        // The Doc is bound to this cursor's BoxStore only after its key is set.
        entity.__boxStore = ʻٴ;
        return id;
    }
}
