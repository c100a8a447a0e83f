/*
 * Shows a fixed list of recommended topics, one TopicViewHolder per row, binding the item at each
 * position.
 */
package recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecommendTopicAdapter(private val data: List<RecommendViewModel.RecommendTopic>) : RecyclerView.Adapter<TopicViewHolder>() {
    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder(parent)
    }

    override fun onViewRecycled(holder: TopicViewHolder) {
        super.onViewRecycled(holder)
    }
}
