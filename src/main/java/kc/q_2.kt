/*
 * Declares a function type with one method taking three typed arguments, returning R.
 */
package kc

interface q_2<P1, P2, P3, R> : Function<R> {
    fun י(p1: P1, p2: P2, p3: P3): R
}
