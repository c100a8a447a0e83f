/*
 * A stateless singleton mapper that turns each upstream FileKey into the value its getUri returns.
 * The input is cast first, so anything other than a FileKey fails with a ClassCastException.
 */
package app.files.mapping;

import app.files.FileKey;
import util.functional.Mapper;
import lc.Intrinsics;

/** Unwraps a {@link FileKey} into the payload carried by it. */
public final class PayloadExtractor implements Mapper {

    public static final PayloadExtractor INSTANCE = new PayloadExtractor();

    private PayloadExtractor() {
        super();
    }

    @Override
    public Object apply(Object upstream) {
        FileKey fileKey = (FileKey) upstream;
        Intrinsics.checkNotNullParameter(fileKey, "it");
        return fileKey.getUri();
    }
}
