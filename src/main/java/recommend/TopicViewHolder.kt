/*
 * Renders one recommended topic and keeps its selection in step with the checkbox. bind stores the
 * topic and copies its name, description and state into the views. Each checkbox change, from a
 * tap on the row or on the box, is written back to the stored topic's isSelected.
 */
package recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.idik.timo.R
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox

class TopicViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater
        .from(parent.context)
        .inflate(R.layout.recommended_topic_item, parent, false)) {

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }

    /**
     * Null until the first bind, so checkbox changes before then are dropped.
     */
    private var boundTopic: RecommendViewModel.RecommendTopic? = null

    init {
        // Tapping anywhere on the row toggles the checkbox.
        itemView.findViewById<LinearLayout>(R.id.item).apply {
            setOnClickListener {
                itemView.findViewById<SmoothCheckBox>(R.id.checkbox).apply {
                    isChecked = !isChecked
                }
            }
        }
        itemView.findViewById<SmoothCheckBox>(R.id.checkbox).apply {
            setOnCheckedChangeListener { _, isChecked ->
                handleCheckedChange(isChecked)
            }
        }
    }

    private fun handleCheckedChange(isChecked: Boolean) {
        boundTopic?.isSelected = isChecked
    }

    fun bind(t: RecommendViewModel.RecommendTopic?) {
        if (t == null) {
            return
        }
        boundTopic = t
        itemView.findViewById<TextView>(R.id.nameTextView).apply {
            text = t.name
        }
        itemView.findViewById<SmoothCheckBox>(R.id.checkbox).apply {
            // boundTopic is assigned above first, so any change event from this line updates this
            // topic and not the row's previous one.
            isChecked = t.isSelected
        }
        itemView.findViewById<TextView>(R.id.descriptionTextView).apply {
            text = t.description
        }

    }
}
