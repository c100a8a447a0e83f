package rc

/**
 * Implementations can be called directly as functions from T to V.
 */
interface e_2<T, V> : f_2<V>, Function1<T, V> {
    interface a_2<T, V> : d_2, Function1<T, V>

    fun ٴ(): a_2<T, V>
}
