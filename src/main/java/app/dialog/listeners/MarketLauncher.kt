package app.dialog.listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.google.firebase.a_2

import app.prefs2.AppPrefs

object MarketLauncher {
    @JvmStatic
    fun openStore(activity: Activity) {
        val channel = "coolapk"
        val storePkg = when (channel) {
            "mi"      -> "com.xiaomi.market"
            "coolapk" -> "com.coolapk.market"
            "meizu"   -> "com.meizu.mstore"
            else      -> null
        }

        try {
            val uri = Uri.parse("market://details?id=${activity.packageName}")
            Intent(Intent.ACTION_VIEW, uri).apply {
                // With the package pinned, startActivity throws when that store app isn't
                // installed, and control then goes to the unpinned retry below.
                storePkg?.let { setPackage(it) }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also(activity::startActivity)
        } catch (e: Exception) {
            // Retry without pinning a specific store app
            try {
                Uri.parse("market://details?id=${activity.packageName}")
                    .let { uri ->
                        Intent(Intent.ACTION_VIEW, uri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }.also(activity::startActivity)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showRateDialog(activity: Activity) {
        AppPrefs.incrementLikeCount {
            AlertDialog.Builder(activity).apply {
                setTitle(2131886473)
                setMessage(a_2.ˋ(2131886470, a_2.ˊ(com.umeng.umzid.R.string.app_name)))
                setPositiveButton(2131886471, ConfirmDialogListener(activity, 0))
                setNegativeButton(2131886472, ShowAlertListener(activity))
                create()
                show()
            }
            0
        }
    }
}
