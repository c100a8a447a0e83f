package app.note

import app.util6.GsonHelper
import net.idik.timo.repository.db.entities.ArticleInfo

/** Text helpers for markdown notes (type 0), as the editor stores them. */
object NoteTextUtils {

    /** The type of a plain markdown note. */
    const val defaultType = 0

    private val imagePattern = Regex("!\\[[^\\]]*]\\(([^)\\s]+)[^)]*\\)")

    /**
     * The note's extension: its summary (the first text line that is not a heading) and the urls
     * of its images, as the ArticleInfo JSON the editor writes.
     */
    fun extensionOf(content: String): String {
        val summary = content.lineSequence()
            .map { it.trim() }
            .firstOrNull { it.isNotEmpty() && !it.startsWith("#") && !imagePattern.matches(it) }
            ?: ""
        val images = imagePattern.findAll(content).map { it.groupValues[1] }.toList()
        return GsonHelper.toJson(ArticleInfo(summary, images))
    }
}
