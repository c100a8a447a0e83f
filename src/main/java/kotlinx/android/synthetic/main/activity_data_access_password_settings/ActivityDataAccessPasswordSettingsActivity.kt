// Accessors for the views of layout activity_data_access_password_settings (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_data_access_password_settings

import android.app.Activity
import net.idik.timo.R

/**
 * Activity extensions for the password settings screen. Each read calls findViewById anew, and the
 * getter throws when the shown content has no view with that id.
 */
val Activity.oldPasswordView: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.oldPasswordView)

val Activity.newPasswordView: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.newPasswordView)

val Activity.okButton: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.okButton)

/**
 * Declared as TextView, so a Button or any other TextView subclass under this id satisfies it.
 */
val Activity.resetPasswordButton: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.resetPasswordButton)

val Activity.oldPasswordInputLayout: com.google.android.material.textfield.TextInputLayout
    get() = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.oldPasswordInputLayout)
