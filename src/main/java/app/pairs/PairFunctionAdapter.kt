package app.pairs

import util.functional.b_2

/**
 * Exposes a two-argument Kotlin function through b_2, forwarding both arguments in order.
 */
class PairFunctionAdapter(
  private val function: (Any, Any) -> Any
) : b_2<Any, Any, Any> {
  override fun apply(t: Any, u: Any): Any = function.invoke(t, u)
}
