/*
 * Cuts a sequence into a two-character prefix, trimmed text and a one-character suffix, and adds a
 * source part that only setSource fills. That part is reported among the other parts by getParts.
 */
package app.markdown.segment;

import com.vladsch.flexmark.util.sequence.BasedSequence;

public final class SourcedSegment extends LinkSegment
{
    private BasedSequence source = BasedSequence.NULL;

    @Override
    public final BasedSequence[] getParts()
    {
        // Fifteen slots for the fourteen inherited parts plus source.
        BasedSequence[] out = new BasedSequence[15];
        // The order matches the inherited getParts, except that source comes right after the
        // reference closing marker and before the title group.
        int part = 0;
        out[part++] = this.prefix;
        out[part++] = this.text;
        out[part++] = this.suffix;
        out[part++] = this.label;
        out[part++] = this.urlOpeningMarker;
        out[part++] = this.url;
        out[part++] = this.urlClosingMarker;
        out[part++] = this.referenceOpeningMarker;
        out[part++] = this.reference;
        out[part++] = this.referenceClosingMarker;
        out[part++] = this.source;
        out[part++] = this.titleOpeningMarker;
        out[part++] = this.title;
        out[part++] = this.titleClosingMarker;
        out[part++] = this.caption;

        return out;
    }

    @Override
    public final void parse(BasedSequence sequence)
    {
        int end = sequence.length();
        this.prefix = sequence.subSequence(0, 2);
        // Despite its name, captionEnd marks the end of the text; "[[ note ]" of length 9 gives
        // prefix "[[", text "note" and suffix "]".
        int captionEnd = end - 1;
        this.text = sequence.subSequence(2, captionEnd).trim();
        this.suffix = sequence.subSequence(captionEnd, end);
    }

    /**
     * parse never touches source, so it stays BasedSequence.NULL unless set here.
     */
    public final void setSource(BasedSequence source)
    {
        this.source = source;
    }
}
