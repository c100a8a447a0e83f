/*
 * Maps a File to a kotlin Pair of the file and a JSON string of its ImageParams, reading the
 * width, height and MIME type from the image header without loading pixels.
 */
package app.util;

import android.graphics.BitmapFactory;

import app.util6.GsonHelper;
import java.io.File;
import net.idik.timo.repository.db.entities.ImageParams;
import util.functional.h_2;

public final class FileImageParamsMapper implements h_2 {
    public static final FileImageParamsMapper INSTANCE = new FileImageParamsMapper();

    private FileImageParamsMapper() {
    }

    @Override
    public Object apply(Object f) {
        File file = (File) f;
        // Only the bounds are decoded to read the image size and type.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        // If the file cannot be decoded, outMimeType stays null and outWidth and outHeight are -1,
        // and those values go into the JSON as they are.
        String mediaType = o.outMimeType;
        // Location and date are fixed at zero and the bucket name at "Unknown"; the size comes
        // from file.length(), which is 0 for a missing file.
        return new kotlin.Pair<>(file, GsonHelper.toJson(new ImageParams(mediaType, "Unknown", file.getAbsolutePath(), 0.0f, 0.0f, 0, file.length(), o.outWidth, o.outHeight)));
    }
}
