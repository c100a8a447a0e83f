package w1

/** Obfuscated name of Glide's cache encode strategy. */
typealias c_2 = com.bumptech.glide.load.EncodeStrategy
