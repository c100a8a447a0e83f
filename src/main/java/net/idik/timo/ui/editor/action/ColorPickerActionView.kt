package net.idik.timo.ui.editor.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.a_2
import com.thebluealliance.spectrum.a_2.c_2
import net.idik.timo.R

@Keep
class ColorPickerActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  var actionButton: ImageView

  var onColorPickedListener: ((color: Int?) -> Unit)? = null

  /**
   * A non-null value tints the button with that color. Null removes the tint.
   */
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
    val defaultColor = a_2.ˉ(R.color.github)
    actionButton.setOnClickListener {
      val spectrum = c_2(context).apply {
        ʼ()
        ˈ()
        ʾ()
        // When nothing is selected, the picker opens on defaultColor.
        selectedColor?.let { ˆ(it) } ?: ˆ(defaultColor)
        ʿ { fromUser, color ->
          // picking the default color clears the selection
          if (fromUser) {
            this@ColorPickerActionView.selectedColor = if (color == defaultColor) null else color
            // The listener gets null when the default color is picked, never defaultColor itself.
            onColorPickedListener?.invoke(this@ColorPickerActionView.selectedColor)
          }
        }
        ʽ()
      }
      // This cast throws unless the view sits in an AppCompatActivity.
      spectrum.ʻ().show((context as AppCompatActivity).supportFragmentManager, "ColorPickerActionView")
    }
  }
}
