/*
 * A stateless singleton that casts each value to String and passes it with "it" to m_2.ʿ.
 */
package app.ui.binding;

import lc.m_2;


public final class NonNullStringConsumer implements w9.a_2
{
    public static final NonNullStringConsumer INSTANCE = new NonNullStringConsumer();

    private NonNullStringConsumer()
    {
    }

    @Override
    public final void ʼ(Object obj)
    {
        // A value that is not a String throws ClassCastException here.
        String str = (String) obj;
        m_2.ʿ(str, "it");
    }
}
