package ic;

import java.io.File;
import kotlin.io.FilesKt;

/** kotlin.io.FilesKt under its obfuscated name. */
public final class a_2 {
    private a_2() {}

    /** copyTo(source, target): copies source to target, which must not exist yet. */
    public static File ʻ(File source, File target) { return FilesKt.copyTo(source, target, false, 8 * 1024); }

    /** extension of the file: the part of its name after the last dot. */
    public static String ʼ(File file) { return FilesKt.getExtension(file); }
}
