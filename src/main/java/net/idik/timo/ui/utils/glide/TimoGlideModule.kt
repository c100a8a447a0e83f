/*
 * Glide setup for the app: every request gets a default placeholder, and a String to InputStream
 * loader built from the injected cache and loader factories is added to the registry. Both
 * factories come from Koin through lazy inject, so Koin must be started before Glide reads this
 * module.
 */
package net.idik.timo.ui.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.internal.measurement.x4_2
import imageloader.CacheFactory
import imageloader.LoaderFactory
import java.io.InputStream
import net.idik.timo.ui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimoGlideModule : AppGlideModule(), KoinComponent {
    private val cacheFactory: CacheFactory by inject()
    private val loaderFactory: LoaderFactory by inject()

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(
            RequestOptions()
                .placeholder(R.drawable.image_placehold_default)
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places this loader after those already registered for String models.
        registry.append(String::class.java, InputStream::class.java, x4_2(cacheFactory, loaderFactory))
    }
}
