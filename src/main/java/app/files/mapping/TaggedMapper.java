/*
 * Switches one Mapper class between call targets by kind. The constructor captures two objects,
 * and apply casts them and the upstream value to the types the chosen target needs. Kind 1 passes
 * the captured list and an upstream Integer to GalleryViewModel.deleteImage. Any kind other than 0
 * and 1 passes a captured Boolean and an upstream User to SelectorViewModel's queryNotes.
 */
package app.files.mapping;

import java.util.List;

import selector.SelectorViewModel;

import app.files.FileKey;
import app.model2.User;
import util.functional.Mapper;
import app.gallery.GalleryViewModel;

/** Maps to the step appropriate for the configured {@link #kind}. */
public final class TaggedMapper implements Mapper {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The parameter names differ from the field names: config goes to first and value goes to
     * second. For kind 1, first must therefore be the GalleryViewModel.
     */
    public TaggedMapper(Object config, Object value, int kind) {
        this.kind = kind;
        this.first = config;
        this.second = value;
    }

    @Override
    public Object apply(Object upstream) {
        switch (kind) {
            case 0:
                // (NoteFileStore.handleFileInsertError is in no version of the code.)
                throw new UnsupportedOperationException("NoteFileStore has no insert-error handler");
            case 1:
                return GalleryViewModel.deleteImage((GalleryViewModel) first, (List) second, (Integer) upstream);
            default:
                return SelectorViewModel.Companion.queryNotes((Boolean) first, (SelectorViewModel) second, (User) upstream);
        }
    }
}
