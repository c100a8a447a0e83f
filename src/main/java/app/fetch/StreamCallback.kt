package app.fetch

import fetchers.Fetcher
import rx.ResultEmitter
import java.io.InputStream

/**
 * Forwards one fetch result to the emitter; nothing is sent once it is disposed.
 */
class StreamCallback internal constructor(private val emitter: ResultEmitter<InputStream>) : Fetcher.Callback<InputStream> {

    override fun onLoadFailed(e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    override fun onDataReady(data: InputStream?) {
        if (!emitter.isDisposed) {
            if (data != null) {
                emitter.onNext(data)
            } else {
                // A null stream counts as a failure, not an empty success.
                emitter.onError(IllegalStateException("Data not found exception."))
            }
        }
    }
}
