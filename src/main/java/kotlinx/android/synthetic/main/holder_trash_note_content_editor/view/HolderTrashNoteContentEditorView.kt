// Accessors for the views of layout holder_trash_note_content_editor (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.holder_trash_note_content_editor.view

import android.view.View
import net.idik.timo.R

val View.editorContainer: net.idik.timo.ui.editor.editor.EditorContainer
    get() = findViewById<net.idik.timo.ui.editor.editor.EditorContainer>(R.id.editorContainer)

val View.contentTextView: net.idik.timo.ui.editor.editor.EditorTextView
    get() = findViewById<net.idik.timo.ui.editor.editor.EditorTextView>(R.id.contentTextView)
