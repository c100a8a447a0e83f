// Accessors for the views of layout fragment_home_action (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.fragment_home_action

import android.app.Activity
import androidx.fragment.app.Fragment
import app.home.Views
import net.idik.timo.R

/**
 * Fragment extensions built on Views.find for the home action bar. The view class appears only as
 * find's type argument, and each property's type is inferred from it.
 */
val Fragment.actionBar get() = Views.find<android.widget.LinearLayout>(this, R.id.actionBar)

val Fragment.noteButton get() = Views.find<android.widget.Button>(this, R.id.noteButton)

val Fragment.todoButton get() = Views.find<android.widget.Button>(this, R.id.todoButton)

val Fragment.imageButton get() = Views.find<android.widget.Button>(this, R.id.imageButton)

val Fragment.moreButton get() = Views.find<android.widget.Button>(this, R.id.moreButton)

val Fragment.copyButton get() = Views.find<android.widget.Button>(this, R.id.copyButton)

/**
 * The only Activity variant: copyButton can also be read from an activity that shows this layout.
 */
val Activity.copyButton get() = Views.find<android.widget.Button>(this, R.id.copyButton)
