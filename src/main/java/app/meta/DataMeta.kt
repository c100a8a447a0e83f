/*
 * Holds metadata gathered from a parsed document, namely counts, title, summary, headings, type,
 * and lists of images and URLs. Its value-based equality lets MetaStore skip results that did not
 * change.
 */
package app.meta

class DataMeta {
    var charsCount: Int = 0
    var title: String? = null
    var summary: String? = null
    var type: Int = -1
    var headings: String? = null
    var paragraphsCount: Int = 0
    /**
     * These lists are fixed and filled in place; equals and hashCode compare their elements in
     * order.
     */
    val images = ArrayList<ImageDataMeta>()
    val urls = ArrayList<Any>()

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DataMeta -> false
            charsCount != other.charsCount -> false
            title != other.title -> false
            summary != other.summary -> false
            type != other.type -> false
            headings != other.headings -> false
            paragraphsCount != other.paragraphsCount -> false
            images != other.images -> false
            urls != other.urls -> false
            else -> true
        }
    }

    /**
     * Combines every field that equals compares, so equal instances hash alike; because the fields
     * are mutable, changing one alters the hash of an instance already stored in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = charsCount
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (headings?.hashCode() ?: 0)
        result = 31 * result + paragraphsCount
        result = 31 * result + images.hashCode()
        result = 31 * result + urls.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataMeta(charsCount=$charsCount, title=$title, summary=$summary, type=$type, headings=$headings, paragraphsCount=$paragraphsCount, images=$images, urls=$urls)"
    }
}
