/*
 * Returns an iterator over an array's elements, in order.
 */
@file:JvmName("b_2")

package lc

fun <T> ʻ(array: Array<T>): Iterator<T> = array.iterator()
