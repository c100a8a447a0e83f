package app.fetch

import android.content.Context
import app.files.mapping.NoteFileStore
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import org.koin.java.KoinJavaComponent
import java.io.InputStream

/**
 * The app's Glide set-up: "timo://" image urls are read from the note file store (TimoUriLoader), before
 * Glide's own string loaders are tried. The store comes from DI when Glide first loads a string.
 */
class TimoImageModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, InputStream::class.java, object : ModelLoaderFactory<String, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> =
                TimoUriLoader.Factory(KoinJavaComponent.get(NoteFileStore::class.java)).build(multiFactory)

            override fun teardown() {
            }
        })
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
