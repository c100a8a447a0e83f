/*
 * Maps an AlbumFile to a kotlin Pair of the item and a JSON string of its ImageParams, combining
 * the item's own metadata with pixel dimensions read from the file header.
 */
package app.util;

import android.graphics.BitmapFactory;

import app.util6.GsonHelper;
import net.idik.timo.repository.db.entities.ImageParams;
import com.yanzhenjie.album.AlbumFile;
import util.functional.h_2;

public final class MediaItemImageParamsMapper implements h_2 {
    public static final MediaItemImageParamsMapper INSTANCE = new MediaItemImageParamsMapper();

    private MediaItemImageParamsMapper() {
    }

    @Override
    public Object apply(Object m) {
        AlbumFile mediaItem = (AlbumFile) m;
        // Only the bounds are decoded to read the image size.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mediaItem.getPath(), o);
        // Unlike FileImageParamsMapper, this takes the MIME type from the AlbumFile rather than
        // the decoder, so only width and height depend on decoding, and an undecodable path leaves
        // both at -1.
        String mediaType = mediaItem.getMimeType();
        // The Pair's first element stays the AlbumFile, which SaveFileMapper casts back before
        // saving.
        return new kotlin.Pair<>(mediaItem, GsonHelper.toJson(new ImageParams(mediaType, mediaItem.getBucketName(), mediaItem.getPath(), mediaItem.getLatitude(), mediaItem.getLongitude(), mediaItem.getDateTaken(), mediaItem.getSize(), o.outWidth, o.outHeight)));
    }
}
