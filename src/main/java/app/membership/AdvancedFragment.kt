/*
 * Shows the advanced plan page by inflating fragment_advanced without attaching it to the
 * container, and empties its view cache whenever the view is destroyed, so cached entries never
 * outlive the view.
 */
package app.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import net.idik.timo.R

class AdvancedFragment : BaseFragment() {

    @JvmField
    var viewCache = LinkedHashMap<Any, Any?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advanced, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
