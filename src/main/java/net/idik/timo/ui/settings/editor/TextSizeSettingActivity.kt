/*
 * Lets the user pick the editor's font size on a demo text view wired to an editor. The stored
 * size, the seek bar and a menu action all go through setTextSize, which keeps currentTextSize,
 * the text view and the seek bar in step. The value is written back to the preference only when
 * the screen stops.
 */
package net.idik.timo.ui.settings.editor

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import app.base.BaseActivity
import app.base.SlideTransition
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlinx.android.synthetic.main.activity_setting_text_size.*
import net.idik.timo.R
import preference.TimoPreference
import app.editor.setup.EditorFactory
import textwatch.ChainedWatcher

@SlideTransition
class TextSizeSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_text_size)

        EditorFactory.createEditor(
            this,
            textView = demoTextView,
            container = editorContainer
        ).also {
            ChainedWatcher.Binder2.attach(it, demoTextView, null)
        }
        // Apply the text again now that the editor is attached
        demoTextView.setText(demoTextView.text)

        // currentTextSize starts at 0, so any nonzero stored size passes the equality guard and is
        // applied here.
        setTextSize(TimoPreference.legacyEditorFontsize.get())
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // A size is applied only when the thumb is released, so dragging does not resize
                // the text on every step.
                seekBar?.let { setTextSize(it.progressFloat) }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_text_size, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_default -> {
                // The default action sets 14 sp. Like any other choice, it is saved in onStop.
                setTextSize(14F)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStop() {
        // Saving on stop writes the preference once per visit rather than on every change.
        TimoPreference.legacyEditorFontsize.set(currentTextSize)
        super.onStop()
    }

    private fun setTextSize(fontsize: Float) {
        // Equal sizes return early, so applying the same value again neither resizes the text nor
        // moves the seek bar.
        if (currentTextSize == fontsize) {
            return
        }

        currentTextSize = fontsize
        demoTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize)
        // Moving the seek bar keeps it in line when the size comes from the preference or the
        // menu.
        seekBar?.setProgress(fontsize)
    }

    private var currentTextSize: Float = 0.0f

    companion object {

        const val INITIAL_VALUE = 0
    }
}
