/*
 * Adapts Glide's DataCallback to a ResultEmitter: results pass on only while the emitter is not
 * disposed, and a null stream becomes an IllegalStateException instead of a success.
 */
package app.fetch

import com.bumptech.glide.load.data.DataFetcher
import rx.ResultEmitter
import java.io.InputStream

class StreamCallback internal constructor(private val emitter: ResultEmitter<InputStream>) : DataFetcher.DataCallback<InputStream> {

    override fun onLoadFailed(e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    override fun onDataReady(data: InputStream?) {
        if (!emitter.isDisposed) {
            if (data != null) {
                emitter.onSuccess(data)
            } else {
                emitter.onError(IllegalStateException("Data not found exception."))
            }
        }
    }
}
