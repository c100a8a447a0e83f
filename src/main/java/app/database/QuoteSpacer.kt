/*
 * Returns a match's first two capture groups separated by a single space.
 */
package app.database

internal object QuoteSpacer : (MatchResult) -> String {

    override fun invoke(it: MatchResult) = "${it.groupValues[1]} ${it.groupValues[2]}"
}
