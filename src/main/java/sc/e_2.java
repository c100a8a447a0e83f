/*
 * Holds two sequence helpers. ʻ wraps an iterator as a d_2 sequence. ʼ drains a sequence into a
 * list and returns it, with the empty and single-element cases replaced by other list values.
 */
package sc;

import ac.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lc.m_2;

public final class e_2 extends h_2 {
    /**
     * Wraps the iterator in a sequence.
     */
    public static d_2 ʻ(Iterator iterator) {
        m_2.ʿ(iterator, "<this>");
        g_2 iteratorSequence = new g_2(iterator);
        d_2 sequence = iteratorSequence;
        // If the wrapper is already an a_2 it is returned as is; otherwise it is wrapped in a new
        // a_2.
        return sequence instanceof a_2 ? sequence : new a_2<>(iteratorSequence);
    }

    public static List ʼ(d_2 sequence) {
        ArrayList list = new ArrayList<>();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        // Zero items return q_2.ˋˋ. One item returns ac.i_2.י of that item; for [x], that is
        // i_2.י(x). Two or more items return the filled ArrayList itself.
        int n = list.size();
        if (n != 0) {
            if (n != 1) {
                return list;
            }
            return ac.i_2.י(list.get(0));
        }
        return q_2.ˋˋ;
    }
}
