/*
 * Splits a sequence into a two-character opening marker, trimmed content and a one-character
 * closing marker.
 */
package app.markdown.segment;

import com.vladsch.flexmark.util.sequence.BasedSequence;

public final class TitledSegment extends DelimitedSegment
{
    @Override
    public final void parseContent(BasedSequence sequence)
    {
        int last = sequence.length();
        this.openingMarker = sequence.subSequence(0, 2);
        int titleEnd = last - 1;
        // For example "<< Title>" of length 9 gives opening marker "<<", content "Title" and
        // closing marker ">".
        this.content = sequence.subSequence(2, titleEnd).trim();
        this.closingMarker = sequence.subSequence(titleEnd, last);
    }
}
