package rc

/**
 * Interface with one parameterless member whose return type R is covariant.
 */
interface a_2<out R> {
    fun ʻ(): R
}
