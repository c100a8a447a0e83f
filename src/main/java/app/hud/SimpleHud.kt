/*
 * Shows a non-cancelable message dialog near the top of the screen. show first dismisses any
 * dialog it showed before, so this object keeps at most one up.
 */
package app.hud

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

object SimpleHud {
    private var currentDialog: HudDialog? = null

    @JvmStatic
    fun dismissCurrent() {
        val dialog = this.currentDialog
        // Only a showing dialog is dismissed; a failure to dismiss is ignored, and the reference
        // is cleared either way.
        if (dialog != null) {
            if (dialog!!.isShowing()) {
                try {
                    dialog.dismiss()
                } catch (ignored: Exception) {
                }
            }
        }
        this.currentDialog = null
    }

    @JvmStatic
    fun show(context: Context, msgRes: Int) {
        val msg: String = context.getString(msgRes)

        dismissCurrent()

        currentDialog = HudDialog(context)

        currentDialog?.setContentView(net.idik.timo.R.layout.simplehud)

        val params: WindowManager.LayoutParams = currentDialog!!.getWindow()?.getAttributes()!!
        // With TOP gravity, a vertical margin of 0.2 places the window a fifth of the available
        // height below the top edge.
        params.gravity = Gravity.TOP
        params.verticalMargin = 0.2f

        val dialog: HudDialog = currentDialog!!
        val messageTextView: TextView = dialog.findViewById(net.idik.timo.R.id.simplehud_message)
        messageTextView.text = msg
        // The user cannot close it by tapping outside or pressing back; it stays until
        // dismissCurrent or the next show.
        currentDialog?.setCanceledOnTouchOutside(false)
        currentDialog?.setCancelable(false)
        try {
            currentDialog?.show()
        } catch (ignored: Exception) {
        }
    }
}
