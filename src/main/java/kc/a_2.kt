/*
 * Declares a function type with one no-argument method returning R.
 */
package kc

interface a_2<R> : Function<R> {
    fun ʽ(): R
}
