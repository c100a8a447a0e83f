/*
 * Joins a match's first two capture groups with one space between them.
 */
package app.database

internal object HeadingSpacer : (MatchResult) -> String {

    override fun invoke(it: MatchResult) = "${it.groupValues[1]} ${it.groupValues[2]}"
}
