/*
 * Declares a function type with one method taking P1 and P2, returning R.
 */
package kc

interface p_2<P1, P2, R> : Function<R> {
    fun ﹳ(p1: P1, p2: P2): R
}
