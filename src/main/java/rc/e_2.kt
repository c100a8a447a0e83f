package rc

/**
 * Combines KProperty and Function1; the nested type also joins a getter with Function1.
 */
interface e_2<T, V> : kotlin.reflect.KProperty<V>, Function1<T, V> {
    interface a_2<T, V> : kotlin.reflect.KProperty.Getter<V>, Function1<T, V>

    fun ٴ(): a_2<T, V>
}
