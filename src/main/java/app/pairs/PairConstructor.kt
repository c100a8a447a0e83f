/*
 * Wraps its two arguments in a Kotlin Pair; zip passes it to combineLatest as the combiner.
 */
package app.pairs

object PairConstructor : (Any, Any) -> Any {
  override fun invoke(p1: Any, p2: Any): Any = Pair(p1, p2)
}
