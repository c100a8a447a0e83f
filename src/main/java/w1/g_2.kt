package w1

/** Obfuscated name of Glide's load options. */
typealias g_2 = com.bumptech.glide.load.Options
