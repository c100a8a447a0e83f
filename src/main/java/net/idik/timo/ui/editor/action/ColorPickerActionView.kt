/*
 * A view whose button opens a Spectrum color dialog; the color the user picks tints the button and
 * is passed to onColorPickedListener. The selectedColor setter keeps the button's tint in step
 * with the stored value. A null value means no color is chosen.
 */
package net.idik.timo.ui.editor.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.a_2
import com.thebluealliance.spectrum.SpectrumDialog
import net.idik.timo.R

@Keep
class ColorPickerActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  var actionButton: ImageView

  var onColorPickedListener: ((color: Int?) -> Unit)? = null

  var selectedColor: Int? = null
    set(value) {
      field = value
      if (value != null) {
        actionButton.setColorFilter(value)
      } else {
        actionButton.clearColorFilter()
      }
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.view_action_color_picker, this, true)
    actionButton = findViewById(R.id.actionButton)
    // Resolved once, when the view is built; each pick is compared against it so that choosing it
    // maps back to null.
    val defaultColor = a_2.ˉ(R.color.github)
    actionButton.setOnClickListener {
      val spectrum = SpectrumDialog.Builder(context).apply {
        setColors(R.array.card_color_picker)
        setDismissOnColorSelected(true)
        setOutlineWidth(2)
        // The dialog opens with the current color preselected, or the default color when
        // selectedColor is null.
        selectedColor?.let { setSelectedColor(it) } ?: setSelectedColor(defaultColor)
        setOnColorSelectedListener { fromUser, color ->
          // picking the default color clears the selection
          if (fromUser) {
            this@ColorPickerActionView.selectedColor = if (color == defaultColor) null else color
            // Only picks made by the user reach the listener, and the listener gets the
            // already-normalized value.
            onColorPickedListener?.invoke(this@ColorPickerActionView.selectedColor)
          }
        }
      }
      // This cast requires the view's context to be an AppCompatActivity; any other context throws
      // ClassCastException when the button is clicked.
      spectrum.build().show((context as AppCompatActivity).supportFragmentManager, "ColorPickerActionView")
    }
  }
}
