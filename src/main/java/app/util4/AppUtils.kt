/*
 * Finds scheme-prefixed URL links for the autolink scanner and gathers static helpers for Android
 * and library chores. scan walks backward from a "//" marker to collect the scheme, then lets
 * Scanners find where the URL ends. The companion covers permission checks, closing with
 * suppressed errors, Koin view model lookup, content-media URI tests, status bar styling, click
 * feedback, and two Rx chains that save a file or album item through a NoteFileStore on the io
 * scheduler. The helpers keep no state of their own.
 */
package app.util4

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Process
import android.view.HapticFeedbackConstants
import android.view.SoundEffectConstants
import android.view.View
import android.view.WindowManager
import androidx.core.app.AppOpsManagerCompat
import androidx.core.util.ObjectsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import remoteconfig.RemoteConfigHolder
import app.files.mapping.NoteFileStore
import com.yanzhenjie.album.AlbumFile
import app.util.FileImageParamsMapper
import app.util.MediaItemImageParamsMapper
import app.util.SaveFileMapper
import java.io.Closeable
import java.io.File
import androidx.core.content.PermissionChecker
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel as koinGetViewModel
import org.koin.core.Koin
import org.nibor.autolink.LinkSpan
import org.nibor.autolink.LinkType
import org.nibor.autolink.internal.LinkSpanImpl
import org.nibor.autolink.internal.Scanner
import org.nibor.autolink.internal.Scanners
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

@Suppress("TooManyFunctions")
open class AppUtils : Scanner {

    override fun scan(text: CharSequence, offset: Int, to: Int): LinkSpan? {
        val length = text.length
        // At least one character must follow "//", because the end search starts at offset + 3.
        if (offset + 3 < length && text[offset + 1] == '/' && text[offset + 2] == '/') {
            var s = -1
            var digit = -1

            for (i in offset - 1 downTo to) {
                val c = text[i]
                if (c in 'A'..'Z' || c in 'a'..'z') {
                    s = i
                } else if (c in '0'..'9') {
                    digit = i
                } else if (c != '+' && c != '-' && c != '.') {
                    break
                }
            }

            // a digit directly before the first letter invalidates the scheme
            if (s > 0 && s - 1 == digit) {
                s = -1
            }

            // A marker preceded only by digits, signs or dots, or by nothing, yields no link.
            if (s == -1) return null

            val end = Scanners.findUrlEnd(text, offset + 3)
            // The span starts at the leftmost scheme letter, so a sign before it is left out, and
            // it ends one past the index findUrlEnd returns.
            return LinkSpanImpl(LinkType.URL, s, end + 1)
        }
        return null
    }

    companion object {
        @JvmField
        val ZERO = 0

        // -1 is the conflated capacity
        @JvmStatic
        fun <E> createChannel(
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> = Channel(capacity, onBufferOverflow)

        /**
         * Throws IllegalArgumentException carrying requireMsg when state is false.
         */
        @JvmStatic
        fun checkArgument(state: Boolean, requireMsg: String) {
            require(state) { requireMsg }
        }

        /**
         * PermissionChecker also consults the matching app op, so a granted permission can still
         * come back denied.
         */
        @JvmStatic
        fun checkOpPermission(
            context: Context, permission: String, pid: Int, myUid: Int, packageName: String?
        ): Int = PermissionChecker.checkPermission(context, permission, pid, myUid, packageName)

        /**
         * Checks the permission for this app itself, using the current process's pid and uid and
         * the context's own package.
         */
        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int =
            checkOpPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable == null) return
            // A null closeable is ignored, and with no earlier failure an exception from close
            // reaches the caller.
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    // The original failure stays primary and carries the close failure, so
                    // rethrowing cause loses neither.
                    cause.addSuppressed(closeException)
                }
            }
        }

        /**
         * The owner's ViewModelStore is read only when Koin invokes the owner lambda.
         */
        @JvmStatic
        fun Koin.getViewModel(owner: ViewModelStoreOwner, clazz: KClass<ViewModel>): ViewModel =
            koinGetViewModel(owner = { ViewModelOwner(owner.viewModelStore) }, clazz = clazz)

        /**
         * The target is internal kotlinx API, hence the opt-in.
         */
        @JvmStatic
        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
            kotlinx.coroutines.handleCoroutineException(context, exception)

        @JvmStatic
        fun isImageUri(uri: Uri?): Boolean =
            isMediaUri(uri) && (uri?.pathSegments?.contains("video") != true)

        /**
         * A null URI, another scheme or another authority gives false.
         */
        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        @JvmStatic
        fun isVideoUri(uri: Uri?): Boolean =
            isMediaUri(uri) && (uri?.pathSegments?.contains("video") == true)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun setTransparentStatusBar(activity: Activity?) {
            // A null activity or window changes nothing.
            if (activity == null) return

            val window = activity.window
            if (window == null) return
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // ORs into the current flags, so flags already set on the decor view survive.
            var systemUiVisibility = window.decorView.systemUiVisibility
            // SYSTEM_UI_FLAG_LAYOUT_STABLE：保持整体布局稳定
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：布局延伸到状态栏下
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = systemUiVisibility
            // The transparent color shows because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added
            // above; content lays out beneath the status bar.
            window.statusBarColor = Color.TRANSPARENT
        }

        @JvmStatic
        fun performFeedback(view: View, soundMute: Boolean) {
            // Haptics follow only the remote flag and the click sound only soundMute, so both, one
            // or neither may fire.
            if (RemoteConfigHolder.legacyStringFlag.get()) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            if (!soundMute)
                view.playSoundEffect(SoundEffectConstants.CLICK)
        }

        /**
         * The mapper runs on the io scheduler and must yield a Pair of File and String key; any
         * other shape fails the Single with ClassCastException.
         */
        @JvmStatic
        fun File.createFileSource(fileStore: NoteFileStore, size: Long): Single<String> =
            Single.just(this).subscribeOn(Schedulers.io())
                .map { FileImageParamsMapper.INSTANCE.apply(it) as Pair<*, *> }
                .flatMap { fileStore.saveFileWithKey(size, it.first as File, it.second as String) }

        /**
         * Same flow for an album item, with a new SaveFileMapper built per item.
         */
        @JvmStatic
        fun AlbumFile.createMediaItemSource(fileStore: NoteFileStore, size: Long): Single<String> =
            Single.just(this).subscribeOn(Schedulers.io())
                .map(MediaItemImageParamsMapper.INSTANCE)
                .flatMap { SaveFileMapper(fileStore, size).apply(it) as Single<String> }

        @JvmStatic
        fun setLightStatusBar(activity: Activity?, dark: Boolean) {
            val decorView: View = activity?.window?.decorView ?: return
            // Below API 23 nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var systemUiVisibility = decorView.systemUiVisibility
                systemUiVisibility = if (dark) {
                    // dark true sets the light-status-bar flag, which draws dark icons; false
                    // clears only that bit.
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                decorView.setSystemUiVisibility(systemUiVisibility)
            }
        }
    }
}
