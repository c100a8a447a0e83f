package app.pairs

import cb.o0_2
import ra.h_2

/**
 * Hands h_2.ˆ a combiner that builds Pair(firstValue, secondValue).
 */
fun zip(
  first: o0_2,
  second: o0_2,
): cb.c_2 = h_2.ˆ(first, second, PairFunctionAdapter(PairConstructor))
