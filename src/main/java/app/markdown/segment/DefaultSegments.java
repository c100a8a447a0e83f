package app.markdown.segment;

public final class DefaultSegments extends d9.c_2
{
    @Override
    public final m9.c_2[] getParts()
    {
        // Returns d9.p_2.יי instead of building a new array on each call.
        return d9.p_2.יי;
    }
}
