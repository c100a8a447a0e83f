/*
 * Mutable holder for one search result: a title, a subtitle and a tag. Setters take narrower
 * types, a Note and Strings, than the Object and CharSequence the getters return.
 */
package app.search;

import app.model2.Note;

public final class SearchItem {

    private CharSequence title;
    private CharSequence subtitle;
    private Object tag;

    public final Object getTag() {
        return this.tag;
    }

    public final CharSequence getSubtitle() {
        return this.subtitle;
    }

    public final CharSequence getTitle() {
        return this.title;
    }

    public final void setTag(Note tag) {

        this.tag = tag;
    }

    public final void setSubtitle(String subtitle) {

        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {

        this.title = title;
    }
}
