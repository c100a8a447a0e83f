/*
 * Finds a link span at index in the text, scanning back no earlier than rootIndex.
 */
package app.linkify;

public interface LinkMatcher {
   org.nibor.autolink.LinkSpan match(CharSequence text, int index, int rootIndex);
}
