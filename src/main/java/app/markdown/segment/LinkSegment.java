/*
 * Models a link-like node as a fixed set of text parts: prefix, text and suffix declared here, the
 * URL, reference and title groups inherited, and a caption. Subclasses implement parse to cut a
 * raw sequence into prefix, text and suffix, while label and caption come only through their
 * setters.
 */
package app.markdown.segment;

import com.vladsch.flexmark.util.sequence.BasedSequence;

public abstract class LinkSegment extends QuoteAction
{
    /**
     * Every part starts as BasedSequence.NULL rather than null, so parts never hold null until a setter
     * stores one.
     */
    protected BasedSequence prefix = BasedSequence.NULL;
    protected BasedSequence text = BasedSequence.NULL;
    protected BasedSequence suffix = BasedSequence.NULL;
    protected BasedSequence label = BasedSequence.NULL;
    protected BasedSequence caption = BasedSequence.NULL;

    @Override
    public BasedSequence[] getParts()
    {
        // A new array is built on each call, in this order: the three text parts, then label, the
        // URL, reference and title groups each between their markers, and caption last.
        return new BasedSequence[]{this.prefix, this.text, this.suffix, this.label, this.urlOpeningMarker, this.url, this.urlClosingMarker, this.referenceOpeningMarker, this.reference, this.referenceClosingMarker, this.titleOpeningMarker, this.title, this.titleClosingMarker, this.caption};
    }

    @Override
    protected final String describe()
    {
        // Only text, url and title appear in the description; the other parts are left out.
        return android.support.v4.media.c_2.ʼ("text=").append((Object) this.text).append(", url=").append((Object) this.url).append(", title=").append((Object) this.title).toString();
    }

    public final BasedSequence getText()
    {
        return this.text;
    }

    public final BasedSequence getSuffix()
    {
        return this.suffix;
    }

    public final void setCaption(BasedSequence caption)
    {
        this.caption = caption;
    }

    public final void setLabel(BasedSequence label)
    {
        this.label = label;
    }

    /**
     * Each subclass here fills prefix, text and suffix from the sequence and leaves every other
     * part unchanged.
     */
    public abstract void parse(BasedSequence sequence);
}
