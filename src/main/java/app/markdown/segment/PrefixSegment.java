package app.markdown.segment;

public final class PrefixSegment extends LinkSegment
{
    @Override
    public final void parse(m9.c_2 sequence)
    {
        // Prefix is a single character, unlike SourcedSegment's two; length 5 gives [0,1), [1,4),
        // [4,5).
        int last = sequence.length();
        this.prefix = sequence.subSequence_3(0, 1);
        int textEnd = last - 1;
        this.text = sequence.subSequence_3(1, textEnd).ʻʾ();
        this.suffix = sequence.subSequence_3(textEnd, last);
    }
}
