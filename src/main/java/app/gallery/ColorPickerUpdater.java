/*
 * Error consumer for an Rx stream in the gallery detail screen. Whatever the throwable, it sets
 * the colour picker's selection back to the colour of the note captured at construction, and the
 * error itself is not read.
 */
package app.gallery;

import app.model2.Note;

import lc.m_2;

import net.idik.timo.ui.editor.action.ColorPickerActionView;
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity;

import util.functional.Callback;

public final class ColorPickerUpdater implements io.reactivex.functions.Consumer<Throwable> {
    public final GalleryDetailActivity activity;
    public final Note note;

    public ColorPickerUpdater(GalleryDetailActivity galleryDetailActivity, Note note) {
        this.activity = galleryDetailActivity;
        this.note = note;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable obj) {
        GalleryDetailActivity galleryDetailActivity = this.activity;
        Note currentNote = this.note;
        Throwable error = obj;
        m_2.ʿ(galleryDetailActivity, "this$0");
        m_2.ʿ(currentNote, "$it");
        ColorPickerActionView view = GalleryDetailActivity.getColorPickerActionView(galleryDetailActivity);
        // The picker view may be absent; in that case nothing is reset.
        if (view != null) {
            view.setSelectedColor(currentNote.getColor());
        }
    }
}
