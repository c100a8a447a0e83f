package k2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/** Obfuscated name of Glide's ResourceTranscoder, as the app implements it: ʻ is transcode. */
interface d_2 : ResourceTranscoder<Any, Any> {
    fun ʻ(source: Resource<*>, options: Options): Resource<*>

    @Suppress("UNCHECKED_CAST")
    override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any>? =
        ʻ(toTranscode, options) as Resource<Any>
}
