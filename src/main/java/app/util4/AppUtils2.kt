/*
 * Converts dp and sp sizes to whole pixels using the context's display metrics, and builds paths
 * for temporary files in app storage. getTempFile first tries the external files directory. If the
 * platform returns none, it falls back to a private app directory. In both cases it creates the
 * "data" and "temp" subfolders as needed and throws FileNotFoundException when it cannot.
 */
package app.util4

import android.content.Context
import android.util.TypedValue
import app.lifecycle.AppRuntime
import java.io.File
import java.io.FileNotFoundException

object AppUtils2 {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension multiplies dp by the screen density and toInt truncates, so 10dp at
        // density 2.75 gives 27.5, returned as 27.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun spToPx(context: Context, sp: Float): Int {
        // Adding 0.5 before truncating rounds to nearest for non-negative sizes, so 10sp at
        // scaledDensity 2.75 gives 28.
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    // Returns a file with the given name in the "data/temp" directory, preferring external app storage.
    @JvmStatic
    fun getTempFile(name: String): File {
        val tempFile: File
        // getExternalFilesDir can return null when external storage is unavailable, which leaves
        // dataDir null and selects the fallback below.
        var fileExternal: File? = AppRuntime.application.getExternalFilesDir(null)
        var dataDir: File? = null
        if (fileExternal != null) {
            dataDir = File(fileExternal, "data")
            if ((!dataDir.exists() || !dataDir.isDirectory) && !dataDir.mkdirs()) {
                throw FileNotFoundException()
            }
        }
        if (dataDir == null) {
            fileExternal = AppRuntime.application.getDir("timo-files", 0)
            dataDir = File(fileExternal, "data")
            if ((!dataDir.exists() || !dataDir.isDirectory) && !dataDir.mkdirs()) {
                throw FileNotFoundException()
            }
        }
        val tempDir = File(dataDir, "temp")
        // Only the path is returned; the file itself is not created here.
        if (tempDir.exists() || tempDir.mkdirs()) {
            tempFile = File(tempDir, name)
        } else {
            throw FileNotFoundException()
        }
        return tempFile
    }


}
