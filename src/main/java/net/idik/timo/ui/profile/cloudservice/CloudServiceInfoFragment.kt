/*
 * Shows the user's cloud service status by observing the profile from a view model that is created
 * on first use. Each profile emission switches between a layout showing the service period and a
 * layout for users without the service. Both charge buttons are wired once, when the view is
 * created, to open the purchase screen.
 */
package net.idik.timo.ui.profile.cloudservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.android.synthetic.main.fragment_vip_info.*
import m.a.a.a.d1.l.b1.a
import net.idik.timo.R
import net.idik.timo.ui.base.BaseFragment
import net.idik.timo.ui.profile.ProfileViewModel
import net.idik.timo.ui.profile.purchase.PurchaseActivity

class CloudServiceInfoFragment : BaseFragment() {

  // The view model is shared with the hosting activity
  private val viewModelLazy = lazy {
    // The value is first read in onViewCreated, so the fragment is attached to its activity by the
    // time the lambda runs.
    a.a(this, ProfileViewModel::class, null, { activity as ViewModelStoreOwner }, null)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_vip_info, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner ties updates to the view's lifetime, so the synthetic view
    // fields below are only touched while the layout exists.
    viewModelLazy.value.profile()
        .observe(viewLifecycleOwner, Observer {
          if (it.account.user.isCloudServiceAvalidate()) {
            val cloudService = it.account.user.getCloudService()
            // If the check passes but no cloud service object is returned, neither layout's
            // visibility is changed.
            if (cloudService != null) {
              notVipLayout.visibility = View.GONE
              vipLayout.visibility = View.VISIBLE

              // The start and end are joined with " - ". A missing end time prints ???, for
              // example "<start> - ???".
              vipInfoTextView.text = StringBuilder()
                  .append(cloudService.startTime.toLocaleString() ?: "???")
                  .append(" - ")
                  .append(cloudService.endTime?.toLocaleString() ?: "???")
                  .toString()
            }
          } else {
            notVipLayout.visibility = View.VISIBLE
            vipLayout.visibility = View.GONE
          }
        })
    // Both charge buttons open the purchase screen
    a.a(
        a.a(
            a.a(chargeButton, this)
                .mergeWith(a.a(chargeMoreButton, this))
        )
    ) {
      // activity!! throws if the fragment is detached when the click arrives.
      startActivity(x.c.a.g.a.a(activity!!, PurchaseActivity::class.java, arrayOf()))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
