package app.gallery;

import lc.m_2;

import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity;

import ui.ids.ValueConsumer;

public final class EmptyStringConsumer implements ValueConsumer {
    public static final EmptyStringConsumer INSTANCE = new EmptyStringConsumer();

    private EmptyStringConsumer() {
    }

    @Override // ui.ids.ValueConsumer
    public final void accept(Object obj) {
        // The value is cast and checked, then discarded. A non-String input throws
        // ClassCastException.
        String value = (String) obj;
        int i = GalleryDetailActivity.INITIAL_VALUE;
        m_2.ʿ(value, "it");
    }
}
