/*
 * A card row that inflates its layout into itself, then fills a title and an optional value from
 * XML attributes or from the setters. The views are looked up lazily, so the constructor inflates
 * before touching any of them, and the value text is hidden whenever it is empty.
 */
package net.idik.timo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import res.R

class SettingItemView : CardView {

    /**
     * Each lazy lookup keeps its first result, so none may run before the inflated layout has been
     * added.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.item_title) }
    private val valueView by lazy { findViewById<TextView>(R.id.item_value) }
    private val detailIcon by lazy { findViewById<View>(R.id.item_detail_icon) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, false).also {
            addView(it)
        }

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SettingItemView).apply {

                titleView.text = getString(R.styleable.SettingItemView_titleText)
                valueView.text = getString(R.styleable.SettingItemView_valueText)
                val showDetail = getBoolean(R.styleable.SettingItemView_showDetailIcon, false)

                recycle()

                detailIcon.visibility = if (showDetail) View.VISIBLE else View.GONE
                valueView.visibility = if (valueView.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setValue(value: String?) {
        valueView.text = value
        // Null and empty both hide the value, which matches the constructor's rule.
        if(value != null && value.isNotEmpty()){
            valueView.visibility = View.VISIBLE
        } else {
            valueView.visibility = View.GONE
        }
    }
}
