/*
 * Turns an upload token response into the next request step of a file upload. A token with no path
 * means no upload happens: its access token is stored on the file key, and that key is returned as
 * an immediate success. Otherwise the file is uploaded with the token, and the upload's result is
 * then mapped with the key, repository and size.
 */
package download;

import app.files.mapping.ArgMapper;

import app.files.FileKey;

import gb.FlatMapStep;
import gb.Maybe;

import java.io.File;

import lc.Intrinsics;

import net.idik.timo.repository.net.model.UploadTokenIN;

import ra.RequestSource;

import util.functional.Mapper;

public final class UploadTokenMapper
        implements
        Mapper {
    public final File file;
    public final long size;
    public final FileSyncRepository repository;
    public final FileKey fileKey;

    public UploadTokenMapper(FileKey fileKey, FileSyncRepository repository, File file, long size) {
        super();
        this.repository = repository;
        this.file = file;
        this.size = size;
        this.fileKey = fileKey;
    }

    @Override
    public final Object apply(Object value) {
        FileKey key = fileKey;
        FileSyncRepository repo = repository;
        File uploadFile = file;
        long fileSize = size;
        UploadTokenIN uploadTokenIN = (UploadTokenIN)value;
        Intrinsics.checkNotNullParameter(key, "$fileKey");
        Intrinsics.checkNotNullParameter(repo, "this$0");
        Intrinsics.checkNotNullParameter(uploadFile, "$file");
        Intrinsics.checkNotNullParameter(uploadTokenIN, "uploadTokenIN");

        RequestSource source;
        // The null path alone decides the case; a token with a path takes the upload branch even
        // if it also carries an access token.
        if (uploadTokenIN.getPath() == null) {
            key.setAccessToken(uploadTokenIN.getAccessToken());
            source = RequestSource.success(key);
        } else {
            // Kind 0 makes DispatchAction call FileSyncRepository.uploadFileWithToken, so the
            // arguments must be repository, file, token in that order.
            DispatchAction action = new DispatchAction(repo, uploadFile, uploadTokenIN, 0);
            Maybe upload = new Maybe(action);
            ArgMapper mapper = new ArgMapper(key, repo, fileSize, 1);
            source = new FlatMapStep(upload, mapper);

        }
        return source;
    }
}
