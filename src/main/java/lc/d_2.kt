package lc

/**
 * Declaration container backed by a Java class.
 */
interface d_2 : rc.c_2 {
    /**
     * o_2 returns exactly the class it was constructed with.
     */
    fun ʼ(): Class<*>
}
