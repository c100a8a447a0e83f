package w1

/** Obfuscated name of the encode-strategy part of Glide's ResourceEncoder, as the app implements it: ʻ is getEncodeStrategy. */
interface j_2 {
    fun ʻ(options: g_2): c_2
}
