/*
 * A singleton that builds one configured markdown parser and turns text into document metadata by
 * parsing first and then extracting.
 */
package net.idik.timo.mars.markdown.core

import androidx.annotation.Keep

import al.TableParser

import cl.HeaderParser

import el.MarkdownParser
import el.ParserBuilder

import lw.MetaParser

import net.idik.timo.mars.markdown.core.meta.DataMeta

import ol.MarkdownOptions

import yk.FootnoteParser

@Keep
object MarsParser {
    val markdownParser: MarkdownParser = MarkdownOptions(null).run {
        // Registers header, table and footnote block parsers and sets the option flag.
        dataMap[MarkdownParser.BLOCK_PARSERS] = listOf(HeaderParser(), TableParser(), FootnoteParser())
        dataMap[MarkdownParser.OPTION_FLAG] = true
        // run returns the options object itself, so let passes it to ParserBuilder.
        this
    }.let { MarkdownParser(ParserBuilder(it)) }

    val metaParser: MetaParser = MetaParser()

    fun parse(content: String): DataMeta = metaParser.extract(markdownParser.parse(content))
}
