package app.pairs

import io.reactivex.Flowable

/**
 * Hands Flowable.combineLatest a combiner that builds Pair(firstValue, secondValue).
 */
fun zip(
  first: Flowable<Any>,
  second: Flowable<Any>,
): Flowable<Any> = Flowable.combineLatest(first, second, PairFunctionAdapter(PairConstructor))
