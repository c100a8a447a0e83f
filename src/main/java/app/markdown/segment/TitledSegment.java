package app.markdown.segment;

public final class TitledSegment extends DelimitedSegment
{
    @Override
    public final void parseContent(m9.c_2 sequence)
    {
        // Opening marker is the first two characters, closing marker the last; length 6 gives
        // [0,2), [2,5), [5,6).
        int last = sequence.length();
        this.openingMarker = sequence.subSequence_3(0, 2);
        int titleEnd = last - 1;
        this.content = sequence.subSequence_3(2, titleEnd).ʻʾ();
        this.closingMarker = sequence.subSequence_3(titleEnd, last);
    }
}
