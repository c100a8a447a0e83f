// kotlin.jvm.internal.ClassReference (a KClass) under its obfuscated name, for the Kotlin files that name it.
package lc

typealias e_2 = kotlin.reflect.KClass<*>
