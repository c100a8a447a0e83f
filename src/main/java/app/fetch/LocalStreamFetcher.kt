/*
 * Glide DataFetcher that first asks the NoteFileStore to map the url to a file path on an io
 * thread. It then builds a fetcher for that path from the wrapped String loader and relays that
 * fetcher's result through a StreamCallback to Glide's callback. The inner fetcher is kept so
 * cleanup can reach it, and the subscribing observer is kept so cancel can dispose the chain.
 */
package app.fetch

import app.files.mapping.NoteFileStore
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import rx.RequestSource
import rx.ResultEmitter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.InputStream

/**
 * Resolves the url to a local path through the file store and loads that path
 * with the wrapped string loader.
 */
class LocalStreamFetcher(
    private val url: String,
    private val width: Int,
    private val height: Int,
    private val requestOptions: Options,
    private val fileStore: NoteFileStore,
    private val stringLoader: ModelLoader<String, InputStream>
) : DataFetcher<InputStream> {

    /**
     * Set only after subscribing, so a cancel that comes before loadData finds null and does
     * nothing.
     */
    private var disposable: ConsumerSingleObserver<InputStream>? = null

    /**
     * Written inside the stream chain, possibly off the calling thread, and read by cleanup.
     */
    @Volatile
    private var innerFetcher: DataFetcher<InputStream>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val pathSource = fileStore.getFileByUri(url).subscribeOn(Schedulers.io())
        val streamSource: RequestSource<InputStream> = pathSource.flatMap { filePath: String ->
            RequestSource.create { emitter: ResultEmitter<InputStream> ->
                loadWithOkHttp(this, filePath, priority, emitter)
            }
        }
        // Errors are wrapped in a new Exception, so Glide's callback receives an Exception
        // whatever Throwable arrived.
        val observer = ConsumerSingleObserver<InputStream>(
            { callback.onDataReady(it) },
            { callback.onLoadFailed(Exception(it)) })
        streamSource.subscribe(observer)
        disposable = observer
    }

    override fun cleanup() {
        // Releases whatever the inner fetcher opened for the resolved path.
        innerFetcher?.cleanup()
    }

    override fun cancel() {
        disposable?.dispose()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    companion object {
        /**
         * The inner step of loadData (also reached through download.DispatchAction): loads the resolved path with
         * the wrapped string loader into the emitter.
         */
        @JvmStatic
        fun loadWithOkHttp(owner: LocalStreamFetcher, filePath: String, priority: Priority, emitter: ResultEmitter<InputStream>) {
            val fetcher = owner.stringLoader.buildLoadData(filePath, owner.width, owner.height, owner.requestOptions)?.fetcher
            if (fetcher != null) {
                owner.innerFetcher = fetcher
                fetcher.loadData(priority, StreamCallback(emitter))
                // Ties the emitter's cancellation to the inner fetcher's cancel.
                emitter.setCancellable { fetcher.cancel() }
            } else if (!emitter.isDisposed) {
                emitter.onError(IllegalStateException("Fetcher not found exception."))
            }
        }
    }
}
