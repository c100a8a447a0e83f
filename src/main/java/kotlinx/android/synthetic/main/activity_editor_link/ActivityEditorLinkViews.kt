// Accessors for the views of layout activity_editor_link (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_editor_link

import android.app.Activity
import android.widget.EditText
import net.idik.timo.R
import net.idik.timo.ui.widget.linkpreview.LinkPreview

val Activity.urlEditText: EditText get() = findViewById(R.id.urlEditText)

val Activity.descriptionEditText: EditText get() = findViewById(R.id.descriptionEditText)

val Activity.linkView: LinkPreview get() = findViewById(R.id.linkView)
