// kotlin.jvm.functions types under the names functions.*, for the Kotlin files that name them.
package functions

typealias l_2<P1, R> = kotlin.jvm.functions.Function1<P1, R>
typealias p_2<P1, P2, R> = kotlin.jvm.functions.Function2<P1, P2, R>
