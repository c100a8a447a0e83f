/*
 * Error callback for a download request: it deletes the temp file, then fails the Completable with
 * a CreateDownloadException carrying the error's value.
 */
package download;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import java.io.File;

import lc.Intrinsics;

import net.idik.timo.service.vfs.exception.CreateDownloadException;

import io.reactivex.CompletableEmitter;

public final class TmpFileCleaner
        implements
        Func<Error> {
    public final File tmpFile;
    public final CompletableEmitter emitter;

    public TmpFileCleaner(File tmpFile, CompletableEmitter emitter) {
        super();
        this.tmpFile = tmpFile;
        this.emitter = emitter;
    }

    @Override
    public final void call(Error value) {
        File tmpFile = this.tmpFile;
        final CompletableEmitter emitter = this.emitter;
        Error it = value;
        Intrinsics.checkNotNullParameter(tmpFile, "$tmpFile");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(it, "it");
        // Deletion comes first, so the temp file is removed even when the emitter is already
        // disposed.
        tmpFile.delete();
        // Skipping onError on a disposed emitter avoids signalling after the subscriber has gone.
        if (!emitter.isDisposed()) {
            emitter.onError((Throwable) (new CreateDownloadException(it.getValue())));
        }

    }
}
