package room.paging

import androidx.paging.PagingSource

// Result handed out in place of a loaded page once the source has been invalidated.
internal object EmptyPagingSourceHolder {

    /**
     * One shared instance, cast by load to its own type arguments.
     */
    val emptyFactory = PagingSource.LoadResult.Invalid<Any, Any>()
}
