/*
 * Lets the user pick images from the system photo picker, copies them into app cache files and
 * returns them as MediaItem entries in the result intent under "extra_result_media". The pick
 * result starts a coroutine that copies each URI to a file. Single mode then sends the first copy
 * to a UCrop crop screen; multi mode returns the copies directly. The four fields are saved in
 * onSaveInstanceState and read back in onCreate so the flow can resume at the stored phase after
 * the activity is recreated.
 */
package net.idik.timo.widget.imageselector

import activityresult.ResultContract
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yalantis.ucrop.UCrop
import imagepicker.CropImageEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaItem
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 系统图库选择与裁剪容器。
 *
 * 过程状态采用 `phase` 字符串持久化，在单 Activity 内完成
 * picker → import → crop → done 的流程；结果通过 intent extra 返回。
 */
class SystemImagePickerActivity : AppCompatActivity() {

    /**
     * Takes the values "picker", "import", "crop" and "done". It is set before each step starts so
     * that a saved state points at the step in progress.
     */
    private var phase: String = "picker"
    /**
     * String forms of the picked content URIs. They are the input to importImages, and a restored
     * import re-reads them.
     */
    private var uris = arrayListOf<String>()
    /**
     * Absolute paths of the cached copies. importImagesAndFinish replaces this list with the list
     * it returns.
     */
    private var paths = arrayListOf<String>()
    /**
     * Output file for the crop step. It is set only in single mode, just before the crop launch,
     * and deleteTempFiles removes it.
     */
    private var cropPath: String? = null

    /**
     * Takes a PickVisualMediaRequest and hands a nullable Uri to onSinglePickResult. The launchers
     * are registered as fields because the Activity Result API needs registration before the
     * activity reaches STARTED.
     */
    private val singlePickLauncher = registerForActivityResult(
        ResultContract(2),
        ::onSinglePickResult,
    )

    // PhotoPicker 选图结果回传
    private val multiPickLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(
            if (Build.VERSION.SDK_INT >= 33) minOf(99, MediaStore.getPickImagesMaxLimit()) else 99,
        ),
        ::onMultiPickResult,
    )

    /**
     * Launched with the intent built by createCropIntent; only the result code and cropPath decide
     * the outcome.
     */
    private val singleCropLauncher = registerForActivityResult(
        ResultContract(4),
        ::onSingleCropResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state resumes at the saved phase. For example, if the activity is recreated
        // during "import", the copy is run again from the saved uris.
        if (savedInstanceState != null) {
            phase = savedInstanceState.getString("phase", phase)
            uris = savedInstanceState.getStringArrayList("uris") ?: arrayListOf()
            paths = savedInstanceState.getStringArrayList("paths") ?: arrayListOf<String>()
            cropPath = savedInstanceState.getString("cropPath")
            when {
                phase == "import" -> lifecycleScope.launch {
                    importImages()
                }
                // The result is built again from the saved paths and the activity finishes.
                phase == "done" -> {
                    importImagesAndFinish(paths)
                }
                phase == "crop" && paths.isNotEmpty() && cropPath != null -> {
                    // 重建裁剪 intent
                    createCropIntent()
                }
            }
        } else {
            val request = PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly,
            )
            // The same extra is read again in importImages to decide whether to crop.
            val single = intent.getBooleanExtra("timo.imagePicker.single", false)
            // 首次启动时发起选图请求
            if (single) {
                singlePickLauncher.launch(request)
            } else {
                multiPickLauncher.launch(request)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("phase", phase)
        outState.putStringArrayList("uris", uris)
        outState.putStringArrayList("paths", paths)
        outState.putString("cropPath", cropPath)
        super.onSaveInstanceState(outState)
    }

    /**
     * A null Uri means the user left the picker. The activity finishes without calling setResult,
     * so the caller gets RESULT_CANCELED.
     */
    private fun onSinglePickResult(uri: Uri?) {
        if (uri == null) {
            finish()
            return
        }
        uris = arrayListOf(uri.toString())
        phase = "import"
        lifecycleScope.launch { importImages() }
    }

    private fun onSingleCropResult(result: ActivityResult) {
        val path = cropPath
        if (result.resultCode == RESULT_OK && path != null) {
            importImagesAndFinish(listOf(path))
        } else {
            deleteTempFiles()
            finish()
        }
    }

    /**
     * An empty list means the user cancelled. More than 99 items is rejected with a toast and no
     * result.
     */
    private fun onMultiPickResult(list: List<@JvmSuppressWildcards Uri>) {
        if (list.isEmpty()) {
            finish()
            return
        }
        if (list.size > 99) {
            Toast.makeText(this, "一次最多选择 99 张图片，请重新选择", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Duplicates are dropped before conversion, so [a, b, a] becomes ["a", "b"].
        val newUris = list.distinct().map { it.toString() }
        uris = ArrayList(newUris)
        // 完成选图，进入导入阶段
        phase = "import"
        lifecycleScope.launch { importImages() }
    }

    // 将所选 URI 的内容复制为本地文件；单选时进入裁剪，否则直接返回结果
    private suspend fun importImages() {
        val copied = arrayListOf<String>()
        // The copy runs on the IO dispatcher. Files are named from the clock and the index, such
        // as <millis>_0.jpg and <millis>_1.jpg, so each pick gets its own names.
        val imported = try {
            withContext(Dispatchers.IO) {
                val dir = File(cacheDir, "picker")
                if (!dir.exists() && !dir.mkdirs()) {
                    throw FileNotFoundException()
                }
                uris.mapIndexed { index, uri ->
                    val target = File(dir, "${System.currentTimeMillis()}_$index.jpg")
                    // The path is recorded before the stream opens, so a file that was only partly
                    // written is still deleted on failure.
                    copied.add(target.absolutePath)
                    val input = contentResolver.openInputStream(Uri.parse(uri))
                        ?: throw FileNotFoundException(uri)
                    input.use { source -> target.outputStream().use { source.copyTo(it) } }
                    target.absolutePath
                }
            }
        } catch (e: IOException) {
            // lifecycleScope resumes on the main thread, so the toast and finish here run on the
            // UI thread.
            copied.forEach { File(it).delete() }
            deleteTempFiles()
            Toast.makeText(this, "图片导入失败", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        paths = ArrayList(imported)
        // phase is set to "crop" before the launch, so state saved while the crop screen is open
        // records the crop step.
        if (intent.getBooleanExtra("timo.imagePicker.single", false)) {
            cropPath = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg").absolutePath
            phase = "crop"
            singleCropLauncher.launch(createCropIntent())
        } else {
            importImagesAndFinish(paths)
        }
    }

    /**
     * Crops only the first cached copy into cropPath, and throws IllegalArgumentException when
     * cropPath is null. It also creates the sandbox output directories and throws
     * FileNotFoundException when they cannot be made.
     */
    private fun createCropIntent(): Intent {
        val source = Uri.fromFile(File(paths.first()))
        val cropPath = this@SystemImagePickerActivity.cropPath
            ?: throw IllegalArgumentException("Required value was null.")
        val target = Uri.fromFile(File(cropPath))

        val source2Target = arrayListOf(source.toString())
        // UCrop 裁剪参数配置
        val options = UCrop.Options().also {

            // 显示底部控制栏，允许自由裁剪
            it.setHideBottomControls(false)
            it.setFreeStyleCropEnabled(true)

            // 显示边框以便拖拽
            it.setShowCropFrame(true)
            it.setShowCropGrid(true)

            // 指定固定比例1:1
            it.withAspectRatio(1f, 1f)

            // 存储根目录
            val sandboxDir = getDir("store-root", Context.MODE_PRIVATE)
            // If getDir gives a path that is not a directory, mkdirs must succeed or the crop is
            // not started.
            if (!sandboxDir.exists() || !sandboxDir.isDirectory) {
                if (!sandboxDir.mkdirs()) {
                    throw FileNotFoundException()
                }
            }

            // 裁剪输出目录
            val dirName = "Sandbox"
            val publicDir = File(sandboxDir, dirName)
            if (!publicDir.exists() && !publicDir.mkdirs()) {
                throw FileNotFoundException()
            }

            // The trailing separator is added to the directory path given to UCrop.
            it.setCropOutputPathDir("${publicDir.absolutePath}${File.separator}")
            it.isCropDragSmoothToCenter(false)

            // 你想要跳过裁剪的类型
            it.setSkipCropMimeType(*arrayOf("image/gif", "image/webp"))

            it.isForbidCropGifWebp(false)

            it.isForbidSkipMultipleCrop(false)

            // 设置裁剪图片可操作的最大比例
            it.setMaxScaleMultiplier(100f)
        }

        // The cropped output is limited to 800 by 800 pixels.
        return UCrop.of(source, target, source2Target).let {
            it.withOptions(options)
            it.withMaxResultSize(
                800,
                800
            )
            it.setImageEngine(CropImageEngine())
            it.getIntent(this)
        }
    }

    /**
     * Deletes the cached copies and the crop file. A file that is already gone is skipped, because
     * File.delete just returns false.
     */
    private fun deleteTempFiles() {
        paths.forEach { File(it).delete() }
        val path = cropPath
        if (path != null) {
            val cropFile = File(path)
            cropFile.delete()
        }
    }

    /**
     * Each path must be a non-empty file, or check throws IllegalStateException.
     * inJustDecodeBounds reads only the header, so no pixels are loaded. A failed decode gives a
     * width of -1, which is clamped to 0, and a null MIME type falls back to "image/jpeg".
     */
    private fun importImagesAndFinish(paths: List<String>) {
        // 所选图片不能为空
        check(paths.isNotEmpty()) {
            "未取得所选图片"
        }

        // 将导入的文件转换为媒体条目
        val results = paths.map { path ->
            File(path).apply {
                // 校验文件存在且非空
                check(isFile && length() > 0L) {
                    "图片导入失败"
                }
            }

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            MediaItem().apply {
                this.path = path
                realPath = path
                mimeType = options.outMimeType ?: "image/jpeg"
                size = File(path).length()
                width = options.outWidth.coerceAtLeast(0)
                height = options.outHeight.coerceAtLeast(0)
            }
        }
        val mediaItems = ArrayList(results)
        // Setting these before finishing lets a recreated activity in "done" build the same result
        // again.
        this.paths = ArrayList(paths)
        phase = "done"

        //返回选图结果
        val intent = Intent().apply {
            putParcelableArrayListExtra("extra_result_media", mediaItems)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
