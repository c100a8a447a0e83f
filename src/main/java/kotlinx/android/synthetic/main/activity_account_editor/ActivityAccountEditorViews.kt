// Accessors for the views of layout activity_account_editor (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_account_editor

import android.app.Activity
import android.widget.EditText
import net.idik.timo.R

val Activity.titleEditText: EditText get() = findViewById(R.id.titleEditText)

val Activity.accountEditText: EditText get() = findViewById(R.id.accountEditText)

val Activity.tokenEditText: EditText get() = findViewById(R.id.tokenEditText)

val Activity.descriptionEditText: EditText get() = findViewById(R.id.descriptionEditText)
