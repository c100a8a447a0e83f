package download;

import d8.DownloadError;

import java.io.File;

import lc.Intrinsics;

import app.output.DownloadListener;

import net.idik.timo.service.vfs.exception.CreateDownloadException;

import ra.ObservableEmitter;

/**
 * Listener for download failures. It removes the partial temp file, then reports the failure.
 */
public final class TmpFileCleaner
        implements
        DownloadListener {
    public final File tmpFile;
    public final ObservableEmitter emitter;

    public TmpFileCleaner(File tmpFile, ObservableEmitter emitter) {
        super();
        this.tmpFile = tmpFile;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object value) {
        File tmpFile = this.tmpFile;
        final ObservableEmitter emitter = this.emitter;
        DownloadError it = (DownloadError) value;
        Intrinsics.checkNotNullParameter(tmpFile, "$tmpFile");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(it, "it");
        // The file is deleted even when the emitter is already disposed.
        tmpFile.delete();
        if (!emitter.isDisposed()) {
            // The DownloadError's reason is carried into a CreateDownloadException.
            emitter.onError((Throwable) (new CreateDownloadException(it.getReason())));
        }

    }
}
