/*
 * A card row with a title, an optional value text and a detail indicator. They are filled from XML
 * attributes when the view is built, and callers can change the title and value later. The child
 * views are looked up lazily, so each is found only on first use, after the layout has been added.
 * The constructor and setValue follow one rule: an empty value hides the value text.
 */
package net.idik.timo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import net.idik.timo.R

class SettingItemView : CardView {

    private val titleView by lazy { findViewById<TextView>(R.id.title) }

    private val valueView by lazy { findViewById<TextView>(R.id.value) }

    private val detailIcon by lazy { findViewById<View>(R.id.detail) }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, 0) {
        // The layout is inflated without attaching and then added with addView, so it sits inside
        // this card before any lazy lookup runs.
        LayoutInflater.from(context)
                .inflate(R.layout.setting_item_view, this, false)
                .also { addView(it) }
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SettingItemView).let { attr ->
                titleView.text = attr.getString(R.styleable.SettingItemView_title)
                valueView.text = attr.getString(R.styleable.SettingItemView_value)

                val isDetailVisible = attr.getBoolean(
                        R.styleable.SettingItemView_detail,
                        false
                )
                // The attribute array is recycled only after every value has been read, because it
                // must not be read after recycling.
                attr.recycle()
                detailIcon.visibility = if (isDetailVisible) View.VISIBLE else View.GONE
                // A missing value attribute gives empty text, so the value view starts out gone.
                valueView.visibility = if (valueView.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    fun setTitle(title: String) {
      titleView.text = title
    }

    /** The text on the right of the row (the profile's cloud item shows the sync state here); same as setValue. */
    fun setSubtitle(subtitle: String) = setValue(subtitle)

    /**
     * Example: setValue("") hides the value view and leaves only the title visible.
     */
    fun setValue(value: String) {
        valueView.text = value
        if (value.isNotEmpty()) {
            valueView.visibility = View.VISIBLE
        } else {
            valueView.visibility = View.GONE
        }
    }

}
