// Accessors for the views of layout fragment_topic_detail (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.fragment_topic_detail

import android.app.Activity
import androidx.fragment.app.Fragment
import app.home.Views
import net.idik.timo.R

val Fragment.recyclerView get() = Views.find<androidx.recyclerview.widget.RecyclerView>(this, R.id.recyclerView)

val Fragment.statefulLayout get() = Views.find<com.gturedi.views.StatefulLayout>(this, R.id.statefulLayout)
