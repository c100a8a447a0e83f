/*
 * A stateless singleton mapper that ignores the content of its File input. It returns a new key
 * string under the timo file-store scheme, built from today's formatted day and a random UUID
 * whose dashes are replaced by an empty string.
 */
package app.files.mapping;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import app.util.DateUtils;
import util.functional.Mapper;
import lc.Intrinsics;
import text.CharCollections;

/** Generates a new file-store key from the current date and a random UUID. */
public final class FileKeyGenerator implements Mapper {

    public static final FileKeyGenerator INSTANCE = new FileKeyGenerator();

    private FileKeyGenerator() {
        super();
    }

    @Override
    public Object apply(Object upstream) {
        Intrinsics.checkNotNullParameter((File) upstream, "it");
        return "timo://file-store/" + DateUtils.formatDay(new Date()) + "/"
                + CharCollections.replace(UUID.randomUUID().toString(), "-", "", false);
    }
}
