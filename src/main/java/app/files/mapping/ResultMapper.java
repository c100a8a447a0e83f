/*
 * Two shared instances select their behaviour by kind. ITEM_MAPPER (0) turns a FileKey into a
 * Single of its path. LIST_MAPPER (1) turns a List into a Flowable that emits each element in
 * order.
 */
package app.files.mapping;

import io.reactivex.Flowable;

import java.util.List;

import io.reactivex.Single;

import app.files.FileKey;
import util.functional.Mapper;
import lc.Intrinsics;

/** Maps a {@link FileKey} to its path, or maps a list to a single of itself. */
public final class ResultMapper implements Mapper {

    public static final ResultMapper ITEM_MAPPER = new ResultMapper(0);

    public static final ResultMapper LIST_MAPPER = new ResultMapper(1);

    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object upstream) {
        // Every kind other than 0 takes the list branch, so a new ResultMapper(2) behaves like
        // LIST_MAPPER. An empty list yields a Flowable that completes without emitting items.
        switch (kind) {
            case 0: {
                FileKey key = (FileKey) upstream;
                Intrinsics.checkNotNullParameter(key, "it");
                return Single.just(key.getPath());
            }
            default: {
                List list = (List) upstream;
                Intrinsics.checkNotNullParameter(list, "it");
                return Flowable.fromIterable(list);
            }
        }
    }
}
