package app.fetch

import android.content.Context
import app.files.mapping.NoteFileStore
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import org.koin.java.KoinJavaComponent
import java.io.InputStream

/**
 * The app's Glide set-up: "timo://" image urls are read from the note file store (TimoUriLoader), before
 * Glide's own string loaders are tried.
 */
class TimoImageModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val fileStore = KoinJavaComponent.get(NoteFileStore::class.java)
        registry.prepend(String::class.java, InputStream::class.java, TimoUriLoader.Factory(fileStore))
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
