/*
 * Declares a function type with one method taking P1 and returning R.
 */
package kc

interface l_2<P1, R> : Function<R> {
    fun ᴵ(p1: P1): R
}
