package z1

/** Obfuscated name of Glide's Resource. */
typealias c_2<Z> = com.bumptech.glide.load.engine.Resource<Z>
