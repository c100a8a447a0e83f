package app.base

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 基础 Fragment
 * Keeps the views looked up by id for the current view, like the synthetic-view cache; the cache is
 * dropped with the view.
 */
open class BaseFragment : Fragment() {

    private val viewCache = SparseArray<View>()

    /**
     * The view with this id inside the fragment's view, looked up once per view; null without a view.
     */
    open fun findCachedView(id: Int): View? {
        viewCache.get(id)?.let { return it }
        val view = view?.findViewById<View>(id) ?: return null
        viewCache.put(id, view)
        return view
    }

    open fun clearCache() {
        viewCache.clear()
    }

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
