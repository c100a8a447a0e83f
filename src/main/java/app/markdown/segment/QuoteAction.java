package app.markdown.segment;

import com.vladsch.flexmark.ast.LinkNodeBase;
import com.vladsch.flexmark.util.sequence.BasedSequence;

/**
 * Base of the link-like segments: flexmark's link node parts (url, title and their markers) plus a
 * reference in brackets. Subclasses list their parts in getParts and describe themselves in
 * describe, which back flexmark's getSegments and toString.
 */
public abstract class QuoteAction extends LinkNodeBase
{
    protected BasedSequence referenceOpeningMarker = BasedSequence.NULL;
    protected BasedSequence reference = BasedSequence.NULL;
    protected BasedSequence referenceClosingMarker = BasedSequence.NULL;

    public abstract BasedSequence[] getParts();

    protected abstract String describe();

    @Override
    public BasedSequence[] getSegments()
    {
        return getParts();
    }

    @Override
    protected String toStringAttributes()
    {
        return describe();
    }
}
