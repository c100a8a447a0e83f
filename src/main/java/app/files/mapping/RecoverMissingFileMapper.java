/*
 * An error-recovery mapper: given a Throwable, it either builds a replacement stream or re-emits
 * the error. For a NoSuchFileKeyException it takes the file, key and offset carried by the
 * exception and wraps the file through RxLifecycleUtils.toSingleOnMain. It maps that file through
 * FileKeyGenerator to a fresh key string, then flat-maps the string into
 * NoteFileStore.storeRecoveredFile together with the captured store, offset and key.
 */
package app.files.mapping;

import app.util.RxLifecycleUtils;

import singles.MapStream;
import singles.FlatMapStep;
import singles.SingleSource;

import java.io.File;

import net.idik.timo.service.vfs.exception.NoSuchFileKeyException;

import reactive.RequestSource;

import util.functional.Mapper;
import lc.Intrinsics;

/**
 * On a {@link NoSuchFileKeyException}, generates a new key for the missing file and
 * hands it to the store; any other error is passed on.
 */
public final class RecoverMissingFileMapper implements Mapper {
    public final NoteFileStore store;
    public final long offset;
    public final String key;

    public RecoverMissingFileMapper(NoteFileStore store, long offset, String key) {
        this.store = store;
        this.offset = offset;
        this.key = key;
    }

    @Override
    public Object apply(Object upstream) {
        // The fields are copied into effectively final locals, which the lambda below captures.
        NoteFileStore model = store;
        long capacity = offset;
        String group = key;
        Throwable self = (Throwable) upstream;
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(self, "it");
        if (self instanceof NoSuchFileKeyException) {
            NoSuchFileKeyException ex = (NoSuchFileKeyException) self;
            File file = ex.getFile();
            // The exception's key is passed as the mimeType argument and the constructor's key as
            // group, so the recovery call receives both offsets and both keys.
            String mimeType = ex.getKey();
            long metadata = ex.getOffset();
            SingleSource singleOnMain = RxLifecycleUtils.toSingleOnMain(RequestSource.just(file));
            FileKeyGenerator mapper = FileKeyGenerator.INSTANCE;
            Mapper<String, FlatMapStep> recover = given -> NoteFileStore.storeRecoveredFile(model, file, capacity, mimeType, metadata, group, given);
            return new FlatMapStep<>(new MapStream<Object>(singleOnMain, mapper), recover);
        }
        // Any other error is re-emitted unchanged, so the caller sees the original failure.
        return RequestSource.error(self);
    }
}
