/*
 * Describes one image by its URL and description, with equality, hashing and text form built from
 * both fields.
 */
package app.meta

class ImageDataMeta(val url: String, val description: String) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ImageDataMeta -> false
            url != other.url -> false
            description != other.description -> false
            else -> true
        }
    }

    /**
     * Uses the same two fields as equals, so equal images hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageDataMeta(url=$url, description=$description)"
    }
}
