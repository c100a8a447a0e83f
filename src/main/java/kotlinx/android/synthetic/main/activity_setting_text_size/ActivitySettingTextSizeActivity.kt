// Accessors for the views of layout activity_setting_text_size (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_setting_text_size

import android.app.Activity
import net.idik.timo.R

val Activity.editorContainer: net.idik.timo.ui.editor.editor.EditorContainer
    get() = findViewById<net.idik.timo.ui.editor.editor.EditorContainer>(R.id.editorContainer)

val Activity.demoTextView: net.idik.timo.ui.editor.editor.EditorTextView
    get() = findViewById<net.idik.timo.ui.editor.editor.EditorTextView>(R.id.demoTextView)

val Activity.seekBar: com.warkiz.widget.IndicatorSeekBar
    get() = findViewById<com.warkiz.widget.IndicatorSeekBar>(R.id.seekBar)
