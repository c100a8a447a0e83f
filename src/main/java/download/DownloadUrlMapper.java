/*
 * Maps a DownloadUrlIN to a deferred observable whose subscribe action calls
 * FileSyncRepository.startDownload with that URL, the temp file, the repository, the file key and
 * the emitter. The temp file, repository and key are fixed per instance, so one mapper serves one
 * download target.
 */
package download;

import rx.operators.DeferredObservable;

import app.files.FileKey;

import java.io.File;

import lc.Intrinsics;

import net.idik.timo.repository.net.model.DownloadUrlIN;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import util.functional.Mapper;

public final class DownloadUrlMapper
        implements
        Mapper {
    public final FileSyncRepository repository;
    public final FileKey fileKey;
    public final File  tmpFile;

    public DownloadUrlMapper(File tmpFile, FileSyncRepository repository, FileKey fileKey) {
        super();
        this.repository = repository;
        this.fileKey = fileKey;
        this.tmpFile = tmpFile;
    }

    @Override
    public final Object apply(Object value) {
        File tmpFile = this.tmpFile;
        FileSyncRepository repository = this.repository;
        FileKey fileKey = this.fileKey;
        // The cast throws ClassCastException if the upstream value is not a DownloadUrlIN.
        DownloadUrlIN downloadUrl = (DownloadUrlIN) value;
        Intrinsics.checkNotNullParameter(tmpFile, "$tmpFile");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(fileKey, "$fileKey");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        // Only the download call is wrapped here; apply itself starts no download, and the work
        // waits for the returned observable to be subscribed.
        ObservableOnSubscribe action = new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                FileSyncRepository.startDownload(downloadUrl, tmpFile, repository, fileKey, emitter);
            }

        };

        return new DeferredObservable(action);
    }
}
