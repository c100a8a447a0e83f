package app.markdown.segment;

public final class SourcedSegment extends LinkSegment
{
    private m9.c_2 source = m9.c_2.ˋ;

    @Override
    public final m9.c_2[] getParts()
    {
        // Sixteen slots for the fourteen inherited parts plus the title opening marker and source.
        m9.c_2[] out = new m9.c_2[16];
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
        // Source sits between the reference markers and the title parts.
        out[part++] = this.source;
        out[part++] = this.titleOpeningMarker;
        out[part++] = this.titleOpeningMarker;
        out[part++] = this.title;
        out[part++] = this.titleClosingMarker;
        out[part++] = this.caption;

        return out;
    }

    @Override
    public final void parse(m9.c_2 sequence)
    {
        // Layout is two-character prefix, trimmed-by-ʻʾ text, one-character suffix; length 10
        // gives ranges [0,2), [2,9), [9,10). Needs length at least 3.
        int end = sequence.length();
        this.prefix = sequence.subSequence_3(0, 2);
        int captionEnd = end - 1;
        this.text = sequence.subSequence_3(2, captionEnd).ʻʾ();
        this.suffix = sequence.subSequence_3(captionEnd, end);
    }

    public final void setSource(m9.c_2 source)
    {
        this.source = source;
    }
}
