package net.idik.timo.ui.home.action

import android.widget.Toast
import app.lifecycle.AppRuntime

/**
 * Short toasts of the home bar.
 */
object ToastHelper {
    fun ok(message: String) {
        Toast.makeText(AppRuntime.application, message, Toast.LENGTH_SHORT).show()
    }
}
