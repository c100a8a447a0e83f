/*
 * A clickable horizontal row with an icon, a title and a description, all filled from XML
 * attributes. It uses the theme's selectable-item background as touch feedback. All setup happens
 * once in init, and the class has no setters for later changes.
 */
package net.idik.timo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import net.idik.timo.R

class SubscriptionIntroItemView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs, 0) {

    init {
        // Passing this as the root attaches the inflated layout to the row, so the findViewById
        // calls below can find the icon, title and description.
        View.inflate(context, R.layout.item_subscription_intro_item, this)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SubscriptionIntroItemView).apply {
                findViewById<TextView>(R.id.titleTextView).text =
                        getString(R.styleable.SubscriptionIntroItemView_siiv_title)
                findViewById<TextView>(R.id.descriptionTextView)
                        .text = getString(R.styleable.SubscriptionIntroItemView_siiv_description)
                // A placeholder drawable is shown when no icon attribute is given.
                findViewById<ImageView>(R.id.iconImageView)
                        .setImageResource(
                                getResourceId(
                                        R.styleable.SubscriptionIntroItemView_siiv_icon,
                                        R.drawable.subscription_intro_icon_placeholder_1
                                )
                        )
                recycle()
            }
        }
        // Getting the background takes two steps. First, resolveAttribute finds the resource id
        // that the theme gives selectableItemBackground. Then obtainStyledAttributes reads that
        // attribute as a drawable from that id.
        val outValue = TypedValue()
        context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
        )
        val attr = intArrayOf(android.R.attr.selectableItemBackground)
        val drawable = context.theme.obtainStyledAttributes(outValue.resourceId, attr)
                .run {
                    getDrawable(0).also {
                        // The typed array is recycled right after the drawable is taken from it.
                        recycle()
                    }
                }
        background = drawable
        // Being clickable lets the row take the pressed state, so the selectable background gives
        // feedback.
        isClickable = true
    }

}
