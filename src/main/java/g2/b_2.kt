package g2

/** Obfuscated name of Glide's BytesResource. */
typealias b_2 = com.bumptech.glide.load.resource.bytes.BytesResource
