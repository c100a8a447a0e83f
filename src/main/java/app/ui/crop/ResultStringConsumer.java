/*
 * A stateless singleton that casts each value to String and passes it with "it" to m_2.ʿ.
 */
package app.ui.crop;

import lc.m_2;

public final class ResultStringConsumer
        implements w9.a_2
{
    public static final ResultStringConsumer INSTANCE = new ResultStringConsumer();

    private ResultStringConsumer()
    {
    }

    @Override
    public final void ʼ(Object obj)
    {
        m_2.ʿ((String) obj, "it");
    }
}
