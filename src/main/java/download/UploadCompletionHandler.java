/*
 * Upload completion callback that settles a Single: on an OK response it emits the upload token it
 * was built with, otherwise it fails with the response info appended to a message.
 */
package download;

import com.qiniu.android.http.ResponseInfo;

import lc.Intrinsics;

import net.idik.timo.repository.net.model.UploadTokenIN;

import org.json.JSONObject;

import io.reactivex.SingleEmitter;

public final class UploadCompletionHandler
        implements com.qiniu.android.storage.UpCompletionHandler{
    public final SingleEmitter emitter;
    public final UploadTokenIN uploadTokenIN;

    public UploadCompletionHandler(final SingleEmitter emitter, final UploadTokenIN uploadTokenIN) {
        super();
        this.emitter = emitter;
        this.uploadTokenIN = uploadTokenIN;
    }

    @Override
    public final void complete(final String s, final ResponseInfo responseInfo, final JSONObject jsonObject) {
            SingleEmitter emitter = this.emitter;
            final UploadTokenIN uploadTokenIN = this.uploadTokenIN;
            Intrinsics.checkNotNullParameter(emitter, "$it");
            Intrinsics.checkNotNullParameter(uploadTokenIN, "$uploadTokenIN");
            // Only responseInfo.isOK() decides the outcome; the key string and JSON response
            // arguments are ignored.
            if (responseInfo.isOK()) {
                // Both branches skip emitting once the Single's subscriber has disposed.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(uploadTokenIN);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException(Intrinsics.stringPlus("上传文件失败: ",responseInfo)));
                }
            }
    }
}
