package download;

import app.fetch.LocalStreamFetcher;

import java.io.File;

import net.idik.timo.repository.net.model.UploadTokenIN;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * One SingleOnSubscribe type serving two jobs. The kind selects the job, and arg0 to arg2 must have the
 * types that branch casts to, or subscribe throws.
 */
public final class DispatchAction
        implements
        SingleOnSubscribe{
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public DispatchAction(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // kind 0 uploads a file with a token, any other kind loads a stream by key
    @Override
    public final void subscribe(SingleEmitter emitter){
        switch (kind){
            case 0:
                // Arguments are repository, file and upload token, in that order, and the emitter
                // is handed on.
                FileSyncRepository.uploadFileWithToken((FileSyncRepository) arg0, (File) arg1, (UploadTokenIN) arg2, emitter);
                return;
            default:
                LocalStreamFetcher.loadWithOkHttp((LocalStreamFetcher) arg0, (String) arg1, (com.bumptech.glide.Priority) arg2, emitter);
                return;
        }
    }
}
