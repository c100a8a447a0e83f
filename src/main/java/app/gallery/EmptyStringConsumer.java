/*
 * Album action that takes a string, passes it to m_2.ʿ and does nothing else. One stateless shared
 * instance serves every caller.
 */
package app.gallery;

import lc.m_2;

import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity;

import com.yanzhenjie.album.Action;

public final class EmptyStringConsumer implements Action<String> {
    public static final EmptyStringConsumer INSTANCE = new EmptyStringConsumer();

    private EmptyStringConsumer() {
    }

    @Override // com.yanzhenjie.album.Action
    public final void onAction(String obj) {
        String value = (String) obj;
        int i = GalleryDetailActivity.INITIAL_VALUE;
        m_2.ʿ(value, "it");
    }
}
