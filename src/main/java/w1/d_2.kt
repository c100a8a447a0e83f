package w1

import com.bumptech.glide.load.Encoder
import java.io.File

/** Obfuscated name of Glide's Encoder, as the app implements it: ʼ is encode. */
interface d_2 : Encoder<Any> {
    fun ʼ(data: Any, file: File, options: g_2): Boolean

    override fun encode(data: Any, file: File, options: g_2): Boolean = ʼ(data, file, options)
}
