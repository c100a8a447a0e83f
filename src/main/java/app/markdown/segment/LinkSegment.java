package app.markdown.segment;

public abstract class LinkSegment extends QuoteAction
{
    /**
     * Every part starts as m9.c_2.ˋ rather than null, so parts never hold null until a setter
     * stores one.
     */
    protected m9.c_2 prefix = m9.c_2.ˋ;
    protected m9.c_2 text = m9.c_2.ˋ;
    protected m9.c_2 suffix = m9.c_2.ˋ;
    protected m9.c_2 label = m9.c_2.ˋ;
    protected m9.c_2 caption = m9.c_2.ˋ;

    @Override
    public m9.c_2[] getParts()
    {
        // Fixed order of fourteen parts; subclasses that override this must list their parts in
        // full.
        return new m9.c_2[]{this.prefix, this.text, this.suffix, this.label, this.urlOpeningMarker, this.url, this.urlClosingMarker, this.referenceOpeningMarker, this.reference, this.referenceClosingMarker, this.titleOpeningMarker, this.title, this.titleClosingMarker, this.caption};
    }

    @Override
    protected final String describe()
    {
        // Only text, url and title go into the description.
        return android.support.v4.media.c_2.ʼ("text=").append((Object) this.text).append(", url=").append((Object) this.url).append(", title=").append((Object) this.title).toString();
    }

    public final m9.c_2 getText()
    {
        return this.text;
    }

    public final m9.c_2 getSuffix()
    {
        return this.suffix;
    }

    public final void setCaption(m9.c_2 caption)
    {
        this.caption = caption;
    }

    public final void setLabel(m9.c_2 label)
    {
        this.label = label;
    }

    public abstract void parse(m9.c_2 sequence);
}
