/*
 * Serializable lambda base: ˈ and arity both return the constructor value, and toString renders
 * the lambda.
 */
package lc

import java.io.Serializable

abstract class n_2<out R>(private val ˋˋ: Int) : h_2<R>, Serializable {

    final override fun toString(): String = kotlin.jvm.internal.Reflection.renderLambdaToString(this)

    final override fun ˈ(): Int = ˋˋ

    override val arity: Int get() = ˋˋ
}
