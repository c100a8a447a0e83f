/*
 * Declaration container backed by a Java class for use without Kotlin reflection, equal and hashed
 * by the wrapped class.
 */
package lc

class o_2(private val ʻ: Class<*>) : d_2 {
    override fun equals(other: Any?): Boolean = other is o_2 && ʻ == other.ʻ

    override fun hashCode() = ʻ.hashCode()

    override fun toString(): String = ʻ.toString() + " (Kotlin reflection is not available)"

    override fun ʼ(): Class<*> = ʻ

    /**
     * Reading members always throws KotlinReflectionNotSupportedError.
     */
    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw kotlin.jvm.KotlinReflectionNotSupportedError()
}
