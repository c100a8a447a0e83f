package room.paging

import t0.g2_2

// Counts the items, stores the count and runs the query with it.
private suspend fun LimitOffsetPagingSource<Any>.initialLoad(params: g2_2.a_2<Int>): g2_2.b_2<Int, Any> {
    val itemCount = LimitOffsetPagingSource.ˎ(this)
    // Keeps the count so that load can reuse it without counting again.
    י().set(itemCount)
    return LimitOffsetPagingSource.ˋ(this, params, itemCount)
}
