/*
 * Splits a sequence into a one-character prefix, trimmed inner text and a one-character suffix.
 */
package app.markdown.segment;

import com.vladsch.flexmark.util.sequence.BasedSequence;

public final class PrefixSegment extends LinkSegment
{
    @Override
    public final void parse(BasedSequence sequence)
    {
        int last = sequence.length();
        this.prefix = sequence.subSequence(0, 1);
        int textEnd = last - 1;
        // Assumes at least two characters; for example "[ abc ]" gives prefix "[", text "abc" and
        // suffix "]".
        this.text = sequence.subSequence(1, textEnd).trim();
        this.suffix = sequence.subSequence(textEnd, last);
    }
}
