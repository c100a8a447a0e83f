package net.idik.timo.ui.home.now

import androidx.recyclerview.widget.RecyclerView

/**
 * Orientation is fixed to vertical and item order is never reversed. The base class does not use
 * its context, so none is needed.
 */
class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager(null, VERTICAL, false) {

    // Use try-catch block to avoid an IndexOutOfBoundsException thrown during layout.
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The exception is only printed, so that layout pass ends early without crashing.
            e.printStackTrace()
        }
    }
}
