package app.util.rx;

import app.textmatch.s_2;
import app.textmatch.t_2;

/**
 * Holds a t_2 built from a single separator character.
 */
public final class CharSplitter implements TextSplitter
{
    final t_2 splitter;

    protected CharSplitter(t_2 splitter)
    {
        super();

        this.splitter = splitter;
    }

    /**
     * The constructor is protected on a final class, so outside the package this factory is the
     * way to create one.
     */
    public static CharSplitter of(char separator)
    {
        return new CharSplitter(s_2.ʾ(separator));
    }
}
