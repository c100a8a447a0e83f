package app.fetch

import app.files.mapping.NoteFileStore
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * A model loader which handles only timo uris, the ones starting with "timo://".
 */
class TimoUriLoader(
        private val fileStore: NoteFileStore,
        private val stringLoader: ModelLoader<String, InputStream>)
    : ModelLoader<String, InputStream> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options)
            : ModelLoader.LoadData<InputStream> {
        // The key is the uri string itself, so two requests for the same uri share one source key
        // whatever their width and height.
        return ModelLoader.LoadData(
                ObjectKey(model),
                LocalStreamFetcher(model, width, height, options, fileStore, stringLoader))
    }

    override fun handles(model: String): Boolean {
        return model.startsWith("timo://")
    }

    class Factory(private val fileStore: NoteFileStore) : ModelLoaderFactory<String, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory)
                : ModelLoader<String, InputStream> {
            return TimoUriLoader(fileStore, multiFactory.build(String::class.java, InputStream::class.java))
        }

        override fun teardown() {
        }
    }
}
