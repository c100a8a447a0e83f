/*
 * Provides CharSequence search and split helpers. When the receiver is a String and case is not
 * ignored, they take a fast path through java.lang.String methods; otherwise they compare
 * characters one by one. indexOfString, lastIndexOfString and indexOfAny return an index or -1,
 * and indexOfImpl drives the forward and backward scans through regionMatches. A single separator
 * goes through splitBySeparator, which builds the list eagerly, while several delimiters go
 * through delimitedSequence and substringByRange, which map each delimited IntRange back to a
 * substring. A limit of 0 means no limit, and a negative limit throws through checkLimit.
 */
package text

/**
 * Returns -1 for an empty sequence, which leaves the loops built on it with no iterations.
 */
fun CharSequence.getLastIndex(): Int {
    return length - 1
}

/**
 * Example: "abcabc".indexOfString("bc", 2, false) takes the java path and returns 4.
 */
fun CharSequence.indexOfString(string: String, startIndex: Int, ignoreCase: Boolean): Int {
    return if (!ignoreCase && this is String)
        (this as java.lang.String).indexOf(string, startIndex)
    else
        indexOfImpl(string, startIndex, length, ignoreCase, last = false)
}

// Walks the index range forwards, or backwards from startIndex down to endIndex when [last] is set.
private fun CharSequence.indexOfImpl(
    string: CharSequence,
    startIndex: Int,
    endIndex: Int,
    ignoreCase: Boolean,
    last: Boolean
): Int {
    // The forward range runs up to length inclusive; starts where the needle would run past the
    // end are rejected by the bounds checks in regionMatches rather than by the range.
    val indices = if (!last) {
        IntRange(
            startIndex.coerceAtLeast(0),
            endIndex.coerceAtMost(length)
        )
    } else {
        // Backward scan: for "abcabc" and "bc" it starts at 5, fails there because only one char
        // remains, and returns 4.
        IntProgression.fromClosedRange(
            startIndex.coerceAtMost(getLastIndex()),
            endIndex.coerceAtLeast(0),
            -1
        )
    }

    if (this is String && string is String) {
        for (index in indices) {
            if (string.regionMatches(
                    0,
                    this, index,
                    string.length,
                    ignoreCase
                )
            ) return index
        }
    } else {
        // Reached when either side is not a String; the top-level regionMatches then compares char
        // by char.
        for (index in indices) {
            if (regionMatches(string, this, index, string.length, ignoreCase))
                return index
        }
    }

    return -1
}

fun CharSequence.indexOfAny(chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int {
    // A single char without ignoreCase goes to java.lang.String.indexOf, which takes the char code
    // as an int.
    if (!ignoreCase && chars.size == 1 && this is String) {
        val char = chars.single()
        return (this as java.lang.String).indexOf(char.code, startIndex)
    }

    // A negative start is clamped to 0; a start past the end gives an empty range and -1.
    for (index in startIndex.coerceAtLeast(0)..getLastIndex()) {
        val charAtIndex = get(index)

        if (chars.any { it.equals(charAtIndex, ignoreCase) }) {
            return index
        }
    }

    return -1
}

fun CharSequence.lastIndexOfString(
    string: String, startIndex: Int = getLastIndex(), ignoreCase: Boolean = false
): Int {
    return if (!ignoreCase && this is String)
        (this as java.lang.String).lastIndexOf(string, startIndex)
    else
        indexOfImpl(string, startIndex, 0, ignoreCase, last = true)
}

/**
 * Splits on CRLF, LF and CR with no limit.
 */
fun CharSequence.lines(): List<String> =
    splitToSequence("\r\n", "\n", "\r", ignoreCase = false, limit = 0).toList()

private fun CharSequence.delimitedSequence(
    delimiters: Array<out String>,
    ignoreCase: Boolean,
    limit: Int
): Sequence<IntRange> {
    // Checked here, so a negative limit throws when the sequence is built rather than when it is
    // first iterated.
    checkLimit(limit)
    return DelimitedRangesSequence(this, 0, limit, StringDelimiterMatcher(delimiters.asList(), ignoreCase))
}

private fun CharSequence.delimitedSequence(
    delimiters: CharArray,
    ignoreCase: Boolean,
    limit: Int
): Sequence<IntRange> {
    checkLimit(limit)
    return DelimitedRangesSequence(this, 0, limit, CharDelimiterMatcher(delimiters, ignoreCase))
}

fun regionMatches(
    thisOptional: CharSequence,
    otherOptional: CharSequence,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean
): Boolean {
    // Compares thisOptional from index 0 with otherOptional from otherOffset. Any range out of
    // bounds yields false, and length 0 with valid offsets yields true; for example ("bc", "abc",
    // 1, 2) is true.
    if (otherOffset < 0 || 0 + length > thisOptional.length || otherOffset + length > otherOptional.length) return false

    for (index in 0 until length)
        if (!thisOptional[0 + index].equals(otherOptional[otherOffset + index], ignoreCase))
            return false

    return true
}

fun checkLimit(limit: Int): Unit = require(limit >= 0) { "Limit must be non-negative, but was $limit" }

private fun CharSequence.splitToSequence(vararg delimiters: String, ignoreCase: Boolean, limit: Int): Sequence<String> =
    delimitedSequence(delimiters = delimiters, ignoreCase = ignoreCase, limit = limit).substringByRange(this)

private fun splitBySeparator(content: CharSequence, delimiter: String, ignoreCase: Boolean, limit: Int): List<String> {
    checkLimit(limit)

    var currentOffset = 0
    var nextIndex = content.indexOfString(delimiter, currentOffset, ignoreCase = ignoreCase)
    // No match, or a limit of 1, returns the whole content as a one-element list.
    if (nextIndex == -1 || limit == 1) {
        return listOf(content.toString())
    }

    val isLimited = limit > 0
    // Initial capacity is capped at 10; the list still grows past that.
    val result = ArrayList<String>(if (isLimited) limit.coerceAtMost(10) else 10)
    do {
        result.add(content.substring(currentOffset, nextIndex))
        // Skips past the delimiter. For example, "a,b,c" with "," and limit 2 adds "a", reaches
        // limit - 1 and breaks, then adds "b,c".
        currentOffset = nextIndex + delimiter.length
        // Do not search for the next occurrence if we're already at the limit
        if (isLimited && result.size == limit - 1) {
            break
        }
        nextIndex = content.indexOfString(delimiter, currentOffset, ignoreCase = ignoreCase)
    } while (nextIndex != -1)

    // The tail after the last delimiter is always added, so a trailing delimiter yields a final
    // empty string.
    result.add(content.substring(currentOffset, content.length))
    return result
}

fun CharSequence.splitByChars(
    delimiters: CharArray,
    ignoreCase: Boolean = false,
    limit: Int = 0
): List<String> {
    // A Char turned into a String is never empty, so a single delimiter always takes
    // splitBySeparator.
    return if (delimiters.size == 1) {
        splitBySeparator(this, delimiters[0].toString(), ignoreCase, limit)
    } else {
        delimitedSequence(delimiters, ignoreCase, limit).substringByRange(this).toList()
    }
}

fun String.splitByStrings(
    delimiters: Array<out String>,
    ignoreCase: Boolean = false,
    limit: Int = 0
): List<String> {
    if (delimiters.size == 1) {
        val delimiter = delimiters[0]
        // An empty single delimiter skips splitBySeparator and falls through to the sequence path.
        if (delimiter.isNotEmpty())
            return splitBySeparator(this, delimiter, ignoreCase, limit)
    }
    return delimitedSequence(delimiters, ignoreCase, limit).substringByRange(this).toList()
}

private fun Sequence<IntRange>.substringByRange(input: CharSequence): Sequence<String> {
    return map { range -> input.substring(range) }
}

fun CharSequence.substring(range: IntRange): String {
    // endInclusive + 1 turns the closed range into subSequence's exclusive end, so 3..2 gives an
    // empty string.
    return subSequence(range.start, range.endInclusive + 1).toString()
}
