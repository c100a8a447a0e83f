/*
 * A Dialog tied to one fixed theme resource; SimpleHud shows its message popups in it.
 */
package app.hud

import android.app.Dialog
import android.content.Context

class HudDialog(context: Context) : Dialog(context, 2131952081)
