package lc

interface h_2<out R> : zb.a_2<R> {
    /**
     * n_2 answers with the Int passed to its constructor.
     */
    fun ˈ(): Int
}
