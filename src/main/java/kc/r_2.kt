/*
 * Declares a function type whose one method takes four Any? arguments and returns Any?.
 */
package kc

interface r_2<P1, P2, P3, P4, R> : Function<R> {
    fun ᵎ(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any?
}
