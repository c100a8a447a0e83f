/*
 * Mutable metadata collected for a document: counts, title, summary, a type that defaults to -1,
 * and lists of headings, images and links that start empty.
 */
package net.idik.timo.mars.markdown.core.meta

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class DataMeta(
    var charsCount: Int = 0,
    var title: String? = null,
    var summary: String? = null,
    var type: Int = -1,
    var paragraphsCount: Int = 0,
    val headings: ArrayList<HeadingDataMeta> = arrayListOf(),
    val images: ArrayList<ImageDataMeta> = arrayListOf(),
    val urls: ArrayList<UrlDataMeta> = arrayListOf()
)
