/*
 * A toolbar button that tints its icon with the chosen color and opens a ColorPickerDialog when
 * tapped. The dialog receives the palette array and the current color, or the default card color
 * when no color is chosen, and reports back through onColorPicked. A confirmed pick equal to that
 * default is stored as null, which clears the tint. The result is then passed to
 * onColorPickedListener.
 */
package net.idik.timo.ui.pages.commons.editor.action

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep

import j.BaseActivity

import j30.AppContextHolder

import rk.ColorPickerDialog

import s4.ToOneLookup

import yw.ArrayResources
import yw.ColorResources
import yw.IdResources
import yw.LayoutResources

@Keep
class ColorPickerActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null stands for the default color. The setter ignores an unchanged value, and otherwise
     * tints the icon or clears the tint.
     */
    var selectedColor: Int? = null
        set(value) {
            if (field == value) return
            field = value
            if (field != null) actionButton.setColorFilter(value!!)
            else actionButton.clearColorFilter()
        }

    var onColorPickedListener: ((Int?) -> Unit)? = null

    var actionButton: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutResources.view_menu_editor_color, this, true)
        actionButton = findViewById(IdResources.actionButton)

        // This value is read once here, so the dialog's starting color and the null mapping in
        // onColorPicked both use the same value.
        val defaultSelectedColor =
            ToOneLookup.getColor(AppContextHolder.getAppContext(), ColorResources.colorCardDefault)

        actionButton.setOnClickListener {
            ColorPickerDialog().apply {
                arguments = Bundle().apply {
                    putIntArray("colors", context.resources.getIntArray(ArrayResources.card_color_picker))
                    putCharSequence("title", "选择颜色")
                    putCharSequence("negative_button_text", "取消")
                    selectedColor?.let {
                        putInt("selected_color", it)
                        putInt("origina_selected_color", it)
                    } ?: let {
                        putInt("selected_color", defaultSelectedColor)
                        putInt("origina_selected_color", defaultSelectedColor)
                    }
                    putBoolean("should_dismiss_on_color_selected", true)
                }
                onColorSelectedListener = { confirmed: Boolean, color: Int ->
                    onColorPicked(defaultSelectedColor, confirmed, color)
                }
                show((context as BaseActivity).supportFragmentManager, "ColorPickerActionView")
            }
        }
    }

    /**
     * A cancelled pick changes nothing. With default D, picking D sets selectedColor to null and
     * picking another color C sets it to C. The listener fires on every confirmed pick, even when
     * the value did not change.
     */
    private fun onColorPicked(defaultColor: Int, confirmed: Boolean, color: Int) {
        if (!confirmed) return
        selectedColor = if (color == defaultColor) null else color
        onColorPickedListener?.invoke(selectedColor)
    }
}
