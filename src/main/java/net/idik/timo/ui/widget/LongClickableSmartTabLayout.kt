package net.idik.timo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.ogaclejapan.smarttablayout.SmartTabLayout

/**
 * A tab strip whose tabs also report long clicks, with the tab's position.
 */
class LongClickableSmartTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartTabLayout(context, attrs) {

    private var onTabLongClicked: ((View, Int) -> Boolean)? = null

    init {
        setCustomTabView(object : TabProvider {
            override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View =
                Companion.createTabView(this@LongClickableSmartTabLayout, position, adapter)
        })
    }

    /**
     * The listener gets the tab view and its position, and returns whether it used the long click.
     */
    fun setOnTabLongClickedListener(listener: ((View, Int) -> Boolean)?) {
        onTabLongClicked = listener
    }

    companion object {
        /**
         * A tab showing the page's title; a long click goes to the layout's listener.
         */
        @JvmStatic
        fun createTabView(layout: LongClickableSmartTabLayout, position: Int, adapter: PagerAdapter): View {
            val context = layout.context
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
            return TextView(context).apply {
                text = adapter.getPageTitle(position)
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setOnLongClickListener { view -> layout.onTabLongClicked?.invoke(view, position) ?: false }
            }
        }
    }
}
