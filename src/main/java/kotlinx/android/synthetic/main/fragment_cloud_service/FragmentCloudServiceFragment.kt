// Accessors for the views of layout fragment_cloud_service (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.fragment_cloud_service

import androidx.fragment.app.Fragment
import net.idik.timo.R

/**
 * Fragment extensions for the cloud service screen. Each read calls requireView(), which throws
 * IllegalStateException while the fragment has no view: before onCreateView returns one, or after
 * the view is destroyed. It then looks the id up anew.
 */
val Fragment.statefulLayout: com.gturedi.views.StatefulLayout
    get() = requireView().findViewById<com.gturedi.views.StatefulLayout>(R.id.statefulLayout)

val Fragment.tipsTextView: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.tipsTextView)

val Fragment.syncInfoLayout: android.widget.LinearLayout
    get() = requireView().findViewById<android.widget.LinearLayout>(R.id.syncInfoLayout)

val Fragment.syncNowButton: android.widget.Button
    get() = requireView().findViewById<android.widget.Button>(R.id.syncNowButton)

val Fragment.usedSpaceInfoTextView: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.usedSpaceInfoTextView)

val Fragment.totalSpaceInfoTextView: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.totalSpaceInfoTextView)

val Fragment.storageInfoLayout: android.widget.LinearLayout
    get() = requireView().findViewById<android.widget.LinearLayout>(R.id.storageInfoLayout)

/**
 * These lookups search only the fragment's own view tree, so a view that sits in the host activity
 * but outside the fragment is not found.
 */
val Fragment.messageTextView: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.messageTextView)

val Fragment.goToSubscriptionButton: android.widget.Button
    get() = requireView().findViewById<android.widget.Button>(R.id.goToSubscriptionButton)

/**
 * Like every getter here, this one returns a fresh lookup, so a value held across view recreation
 * still points at the old view.
 */
val Fragment.syncTimeTextView: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.syncTimeTextView)
