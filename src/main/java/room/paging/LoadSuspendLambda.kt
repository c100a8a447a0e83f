/*
 * Loads a page with the stored item count, or through LimitOffsetPagingSource.ˊ when no count is
 * stored. If ʻ() is true after the query, it returns the shared Invalid result in place of the
 * page.
 */
package room.paging

import t0.g2_2

private suspend fun LimitOffsetPagingSource<Any>.load(
    params: g2_2.a_2<Int>
): g2_2.b_2<Int, Any> {
    LimitOffsetPagingSource.ˏ(this)
    val itemCount = י().get()
    // a negative count means the items have not been counted yet
    if (itemCount < 0) {
        return LimitOffsetPagingSource.ˊ(this, params)
    }

    val result: g2_2.b_2<Int, Any> = LimitOffsetPagingSource.ˋ(this, params, itemCount)
    LimitOffsetPagingSource.ˉ(this).ˏ().ʿ()
    if (ʻ()) {
        @Suppress("UNCHECKED_CAST")
        return EmptyPagingSourceHolder.emptyFactory as g2_2.b_2<Int, Any>
    }
    return result
}
