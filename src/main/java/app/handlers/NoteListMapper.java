/*
 * Maps a list of notes to a list of search items, one per note in the same order, each keeping its
 * note as the tag.
 */
package app.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.model2.Note;
import app.search.SearchItem;
import app.util4.CoreUtils;
import util.functional.Mapper;

public final class NoteListMapper implements Mapper {
    public static final NoteListMapper instance = new NoteListMapper();

    private NoteListMapper() {}

    @Override
    public Object apply(Object o) {
        List notes = (List) o;

        lc.m_2.ʿ(notes, "notes");
        // The result list is created before the loop and filled in iteration order.
        Collection destination = new ArrayList(ac.i_2.ˆ((Iterable) notes));
        Iterator iterator = ((Iterable) notes).iterator();


        while (iterator.hasNext()) {
            Note note = (Note) iterator.next();
            SearchItem item = new SearchItem();

            String title = note.getTitle();
            // A missing title becomes empty; for label L and content "milk" the item title is "[L]
            // \nmilk".
            if (title == null)
                title = "";

            String title2 = "[" + CoreUtils.getTypeLabel(note) + "] "
                    + title
                    + '\n'
                    + note.getContent();
            item.setTitle(title2);
            item.setTag(note);

            ((List) destination).add(item);
        }

        return (List) destination;
    }

}
