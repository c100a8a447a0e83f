package app.util.rx;

import app.textmatch.s_2;
import app.textmatch.t_2;

/**
 * Holds a t_2 built for the '#' character; subclasses may supply their own.
 */
public class HashSplitter implements TextSplitter
{
    final t_2 splitter;

    protected HashSplitter(t_2 splitter)
    {
        super();

        this.splitter = splitter;
    }

    public static HashSplitter create()
    {
        return new HashSplitter(s_2.ʾ('#'));
    }
}
