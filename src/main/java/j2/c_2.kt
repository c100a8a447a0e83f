package j2

/** Obfuscated name of Glide's GifDrawable. */
typealias c_2 = com.bumptech.glide.load.resource.gif.GifDrawable
