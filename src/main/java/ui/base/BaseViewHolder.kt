package ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row holder for items of type T.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
