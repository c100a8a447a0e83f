/*
 * Extends Kotlin's FunctionBase with one more method, ˈ, which returns an Int.
 */
package lc

interface h_2<out R> : kotlin.jvm.internal.FunctionBase<R> {
    fun ˈ(): Int
}
