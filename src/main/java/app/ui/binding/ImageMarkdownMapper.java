/*
 * A stateless singleton mapping that turns a string into a one-line Markdown image with the string
 * as its target.
 */
package app.ui.binding;

import lc.m_2;

import net.idik.timo.ui.editor.lite.LiteEditorActivity;

import util.functional.h_2;

public final class ImageMarkdownMapper implements h_2
{
    public static final ImageMarkdownMapper INSTANCE = new ImageMarkdownMapper();

    private ImageMarkdownMapper()
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        String str = (String) obj;
        int i = LiteEditorActivity.initialValue;
        m_2.ʿ(str, "it");
        // For example "a.png" becomes "![图片](a.png)" followed by a newline.
        return "![图片](" + str + ")\n";
    }
}
