package pending

import android.content.Context
import app.lifecycle.AppRuntime
import app.model2.User
import app.util6.DateTypeAdapter
import com.google.gson.GsonBuilder
import java.util.Date
import net.idik.timo.repository.net.model.PatchIO

/**
 * The patch each user has sent but not yet seen through (patch/SyncRepository), kept in the
 * preferences file "pending_patches" with the time it was first saved, so a later sync can send it
 * again after the app was closed.
 */
class PendingPatches {
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()

    private val prefs by lazy {
        AppRuntime.application.getSharedPreferences("pending_patches", Context.MODE_PRIVATE)
    }

    private class Stored(val patch: PatchIO, val savedAt: Date)

    fun getPendingPatch(user: User): Pair<PatchIO, Date>? {
        val json = prefs.getString(user.id.toString(), null) ?: return null
        return gson.fromJson(json, Stored::class.java)?.let { it.patch to it.savedAt }
    }

    fun savePendingPatch(user: User, patch: PatchIO, savedAt: Date) {
        prefs.edit().putString(user.id.toString(), gson.toJson(Stored(patch, savedAt))).apply()
    }

    fun removePendingPatch(user: User) {
        prefs.edit().remove(user.id.toString()).apply()
    }
}
