/*
 * Maps a note to GalleryInfo by parsing its extension text with GsonHelper.fromJson. One stateless
 * shared instance is used.
 */
package app.gallery;

import app.model2.Note;
import app.util6.GsonHelper;

import net.idik.timo.repository.db.entities.GalleryInfo;

import n.a_2;

public final class GalleryInfoMapper implements a_2 {
    public static final GalleryInfoMapper INSTANCE = new GalleryInfoMapper();

    private GalleryInfoMapper() {
    }

    @Override // n.a_2
    public final Object apply(Object obj) {
        return (GalleryInfo) GsonHelper.fromJson(((Note) obj).getExtension(), GalleryInfo.class);
    }
}
