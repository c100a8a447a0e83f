package room.paging

import t0.g2_2

// Result handed out in place of a loaded page once the source has been invalidated.
internal object EmptyPagingSourceHolder {

    /**
     * One shared instance, cast by load to its own type arguments.
     */
    val emptyFactory = g2_2.b_2.b_3<Any, Any>()
}
