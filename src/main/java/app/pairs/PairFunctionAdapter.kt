/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction by forwarding apply to invoke.
 */
package app.pairs

import io.reactivex.functions.BiFunction

class PairFunctionAdapter(
  private val function: (Any, Any) -> Any
) : BiFunction<Any, Any, Any> {
  override fun apply(t: Any, u: Any): Any = function.invoke(t, u)
}
