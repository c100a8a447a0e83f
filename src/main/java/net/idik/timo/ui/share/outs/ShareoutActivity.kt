/*
 * Shows a note on a card and offers three menu actions that capture that card as an image: saving
 * it to a Timo folder, sharing it as a PNG through the system chooser, or sharing it after a
 * WeChat tip dialog. onCreate reads the note id, connects the editor's content to ShareViewModel
 * and registers observers before setting the id. Each action shows a progress HUD and then
 * configures a ViewCapture in the same order: directory, prepare, callback, start. The HUD is
 * dismissed by the capture callbacks. Permission results are forwarded to the same helper the save
 * action uses.
 */
package net.idik.timo.ui.share.outs

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import app.ui.callbacks.UiUpdateObserver
import capture.ViewCapture
import app.editor.setup.EditorFactory
import app.feedback.AppUtils
import app.hud.SimpleHud
import java.io.File
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.EditorContainer
import net.idik.timo.ui.editor.editor.EditorTextView
import observers.LiveDataObserver
import app.util6.PermissionHelper
import remoteconfig.RemoteConfigHolder
import sharing.ShareViewModel
import textwatch.ChainedWatcher

/**
 * 分享相关
 */
@SlideTransition
class ShareoutActivity : BaseActivity() {

    /**
     * The lazy initializer is unsynchronized, which holds only while the view model is first read
     * on the UI thread.
     */
    private val viewModel: ShareViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, ShareViewModel::class)
    }

    private val permissionHandler by lazy { PermissionHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        val selectedId = intent.getLongExtra("key_note_id", -1L)
        // A missing key_note_id yields -1, so the screen closes at once and none of the editor or
        // observer setup runs.
        if (selectedId == -1L) {
            finish()
            return
        }

        // Every content change from the editor is written into viewModel.editorContent, so the
        // view model holds the current text.
        val watcher = EditorFactory.createEditor(
            this,
            findViewById<EditorTextView>(R.id.textView),
            findViewById<EditorContainer>(R.id.container),
            onContentChanged = { viewModel.editorContent.value = it }
        )

        // The returned watcher is bound to the same text view that was handed to the editor
        // factory.
        ChainedWatcher.Binder2.bind(
            watcher,
            findViewById<EditorTextView>(R.id.textView),
            null
        )

        viewModel.note.observe(this, LiveDataObserver(this, 1))

        viewModel.shareState.observe(this, UiUpdateObserver(this, 5))

        // The id is set last, after the note and shareState observers are already registered.
        viewModel.selectedId.value = selectedId
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                SimpleHud.show(this, R.string.progress_share)
                // The capture is built inside the block passed along with permissionHandler, which
                // also receives the results from onRequestPermissionsResult below.
                g1_2.ˋ(permissionHandler, this) {
                    val captor = ViewCapture.from(findViewById<CardView>(R.id.preview))
                    // On Q and newer the capture gets only the folder name "Timo". Older releases
                    // get the full path of a Timo folder under the public Pictures directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        captor.directory("Timo")
                    } else {
                        captor.directory(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Timo").path)
                    }
                    captor.prepare()
                    // MediaScanCallback dismisses the HUD shown above when hideProgress is called.
                    captor.callback(MediaScanCallback(this))
                    captor.start()
                }
            }
            R.id.action_to_hd -> {
                SimpleHud.show(this, R.string.progress_share)
                val captor = ViewCapture.from(findViewById<CardView>(R.id.preview))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Both branches name the same cacheDir/temp/toshare path. Only the setter
                    // differs by release: absoluteDirectory on Q and newer, directory before that.
                    captor.absoluteDirectory(File(this.cacheDir, "temp/toshare").path)
                } else {
                    captor.directory(File(this.cacheDir, "temp/toshare").path)
                }
                captor.prepare()
                captor.callback(object : ViewCapture.Callback {
                    override fun onPathSaved(path: String?) {
                        // The authority must match a FileProvider declared as the package name
                        // plus ".fileprovider" whose paths cover this file, or getUriForFile
                        // throws.
                        val uri = FileProvider.getUriForFile(this@ShareoutActivity, packageName + ".fileprovider", File(path))

                        val builder = ShareCompat.IntentBuilder(this@ShareoutActivity)
                        builder.setType("image/png")
                        builder.setStream(uri)
                        builder.setChooserTitle("分享至")
                        // The read grant lets the app picked in the chooser open the content URI,
                        // which would otherwise be private to this app.
                        val intent = builder.intent
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // 使用掩码描述的临时权限可以使用'|'（按位OR）运算符组合。如果该值为0，则不临时授予权限。
                        startActivity(Intent.createChooser(intent, "分享至"))

                        // The HUD is also dismissed by hideProgress whenever the capture calls it.
                        SimpleHud.dismissCurrent()
                    }

                    override fun hideProgress() {
                        SimpleHud.dismissCurrent()
                    }
                })
                captor.start()
            }
            R.id.action_to_wechat -> {
                // The remote flag need_to_show_wechat_share_tip is passed to the confirm dialog.
                // The capture only starts from the block given to it and is finished by
                // ShareCallback.
                AppUtils.showConfirmDialog(this, RemoteConfigHolder.remoteConfig.booleanPref("need_to_show_wechat_share_tip"), "\n由于微信会对分享内容进行压缩，可能会导致文字模糊。\n\n建议：可以选择菜单中的\"保存至本地\"，再从微信中选择原图分享，保证最佳分享效果。\n") {
                    SimpleHud.show(this@ShareoutActivity, R.string.progress_share)
                    val captor = ViewCapture.from(findViewById<CardView>(R.id.preview))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        captor.absoluteDirectory(File(this.cacheDir, "temp/toshare").path)
                    } else {
                        captor.directory(File(this.cacheDir, "temp/toshare").path)
                    }
                    captor.prepare()
                    captor.callback(ShareCallback(this))
                    captor.start()
                }
            }
            else -> {
                // Unhandled items go to the base class. Every handled branch falls through to
                // return true, even though its capture completes later.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and permission names are passed on; grantResults stays with the
        // base call.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions)
    }

    /** Views of the card, for UiUpdateObserver. */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)

    companion object {
        const val INITIAL_VALUE = 0
    }
}
