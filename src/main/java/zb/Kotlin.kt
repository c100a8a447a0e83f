// kotlin types under their obfuscated names, for the Kotlin files that name them.
package zb

typealias g_2<A, B> = kotlin.Pair<A, B>
