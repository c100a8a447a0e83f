package app.fetch

import app.files.mapping.NoteFileStore
import app.util.RxLifecycleUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import rx.RequestSource
import rx.ResultEmitter
import rx.disposables.Disposals
import rx.observers.CallbackObserver
import rx.single.FlatMapStep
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

    private var disposable: CallbackObserver<InputStream>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // The url is resolved to a file path first; only then is an inner fetcher built for that
        // path.
        val pathSource = RxLifecycleUtils.schedule(fileStore.getFileByUri(url))
        val streamSource: RequestSource<InputStream> = FlatMapStep(pathSource) { filePath: String ->
            RequestSource.create { emitter: ResultEmitter<InputStream> ->
                val fetcher = stringLoader.buildLoadData(filePath, width, height, requestOptions)?.fetcher
                // A null load request and a request without a fetcher both end as the same error.
                if (fetcher != null) {
                    fetcher.loadData(priority, StreamCallback(emitter))
                    // Disposing the emitter cancels the inner fetcher, so cancel() below reaches a
                    // running load.
                    emitter.setCancellable { fetcher.cancel() }
                } else if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("Fetcher not found exception."))
                }
            }
        }
        val observer = CallbackObserver<InputStream>(
            { callback.onDataReady(it) },
            { callback.onLoadFailed(Exception(it)) })
        streamSource.subscribe(observer)
        // Only the latest loadData call is kept for cancel().
        disposable = observer
    }

    override fun cleanup() {
        // nothing to do here
    }

    override fun cancel() {
        // Before loadData there is nothing to dispose.
        disposable?.let { Disposals.dispose(it) }
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }
}
