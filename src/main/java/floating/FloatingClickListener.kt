package floating

import android.content.Intent
import android.view.View
import net.idik.timo.ui.profile.ProfileActivity
import net.idik.timo.ui.profile.summary.SummaryActivity

/**
 * Click listener of the profile screen's entries; kind 1 opens the summary (note counts) screen.
 */
class FloatingClickListener(private val activity: ProfileActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> activity.startActivity(Intent(activity, SummaryActivity::class.java))
        }
    }
}
