package rc

/**
 * Extends c_2 with a Boolean member taking Any?, and redeclares hashCode.
 */
interface b_2<T> : c_2 {
    fun ʻ(value: Any?): Boolean

    override fun hashCode(): Int
}
