package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Names are cached per KClass. Concurrent misses may each compute and store the same name.
 */
private val fullNameCache = ConcurrentHashMap<KClass<*>, String>()

/**
 * Obtains "full class name" identifying a class reference (e.g. Foo::class)
 */
fun KClass<*>.getFullName() : String
    = fullNameCache[this] ?: (this as ClassReference).jClass.name.also { fullNameCache[this] = it }
