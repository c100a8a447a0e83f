package capture

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Draws a view into a PNG. With directory(name) on Android 10+ the picture goes into the shared
 * Pictures/name collection; with directory(path) before that, or absoluteDirectory(path), it is
 * written as a file there. The callback gets the saved path (relative to the external storage root
 * when it lies there, else absolute), or hideProgress() when saving failed.
 */
class ViewCapture private constructor(private val view: View) {

    interface Callback {
        fun onPathSaved(path: String?)
        fun hideProgress()
    }

    private var directory: String? = null
    private var absolute = false
    private var callback: Callback? = null
    private var bitmap: Bitmap? = null

    fun directory(path: String): ViewCapture {
        directory = path
        absolute = false
        return this
    }

    fun absoluteDirectory(path: String): ViewCapture {
        directory = path
        absolute = true
        return this
    }

    fun callback(callback: Callback): ViewCapture {
        this.callback = callback
        return this
    }

    /** Draws the view now, as it is shown. */
    fun prepare(): ViewCapture {
        val width = maxOf(view.width, 1)
        val height = maxOf(view.height, 1)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return this
    }

    /** Saves the drawn picture on a worker thread and reports on the main thread. */
    fun start() {
        val picture = bitmap ?: prepare().bitmap!!
        val target = directory ?: "Timo"
        val main = Handler(Looper.getMainLooper())
        Thread {
            val path = try {
                save(picture, target)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            main.post { if (path != null) callback?.onPathSaved(path) else callback?.hideProgress() }
        }.start()
    }

    private fun save(picture: Bitmap, target: String): String {
        val name = "timo_" + System.currentTimeMillis() + ".png"
        if (!absolute && !target.startsWith("/") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relative = Environment.DIRECTORY_PICTURES + "/" + target
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relative)
            }
            val resolver = view.context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val stream = uri?.let { resolver.openOutputStream(it) }
            if (stream != null) {
                write(picture, stream)
                return "$relative/$name"
            }
            // No media collection (a bare device): fall back to the file in the public folder.
        }
        val dir = if (target.startsWith("/")) File(target)
        else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), target)
        dir.mkdirs()
        val file = File(dir, name)
        write(picture, FileOutputStream(file))
        val root = Environment.getExternalStorageDirectory().absolutePath + "/"
        return if (!absolute && file.absolutePath.startsWith(root)) file.absolutePath.removePrefix(root) else file.absolutePath
    }

    private fun write(picture: Bitmap, stream: OutputStream) {
        stream.use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        @JvmStatic
        fun from(view: View): ViewCapture = ViewCapture(view)
    }
}
