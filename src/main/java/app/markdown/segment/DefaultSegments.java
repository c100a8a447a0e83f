package app.markdown.segment;

import com.vladsch.flexmark.util.sequence.BasedSequence;

public final class DefaultSegments extends com.vladsch.flexmark.util.ast.Block
{
    @Override
    public final BasedSequence[] getSegments()
    {
        // Returns the shared empty array instead of building a new array on each call.
        return com.vladsch.flexmark.util.ast.Node.EMPTY_SEGMENTS;
    }
}
