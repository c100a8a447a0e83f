// kotlin.coroutines types under their obfuscated names, for the Kotlin files that name them.
package cc

typealias d_2<T> = kotlin.coroutines.Continuation<T>
typealias f_2 = kotlin.coroutines.CoroutineContext
