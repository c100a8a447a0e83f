package app.fetch

import app.files.mapping.NoteFileStore
import keys.ModelKey
import loaders.ModelSource
import loaders.ModelSourceFactory
import loaders.MultiSourceFactory
import loadoptions.DecodeOptions
import java.io.InputStream

/**
 * A model loader which handles only timo uris, the ones starting with "timo://".
 */
class TimoUriLoader(
        private val fileStore: NoteFileStore,
        private val stringLoader: ModelSource<String, InputStream>)
    : ModelSource<String, InputStream> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: DecodeOptions)
            : ModelSource.LoadRequest<InputStream> {
        // The cache key is the raw timo url, not the resolved file path.
        return ModelSource.LoadRequest(
                ModelKey(model),
                LocalStreamFetcher(model, width, height, options, fileStore, stringLoader))
    }

    /**
     * Case-sensitive prefix check; every other string is rejected here.
     */
    override fun handles(model: String): Boolean {
        return model.startsWith("timo://")
    }

    class Factory(private val fileStore: NoteFileStore) : ModelSourceFactory<String, InputStream> {
        override fun build(multiFactory: MultiSourceFactory)
                : ModelSource<String, InputStream> {
            // The String-to-InputStream loader from the multi factory later loads the resolved
            // path.
            return TimoUriLoader(fileStore, multiFactory.build(String::class.java, InputStream::class.java))
        }
    }
}
