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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.j_2
import t0.c3_2
import t0.o0_2
import yh.w_2

@Suppress("TooManyFunctions")
open class AppUtils : jj.c_2 {

    /**
     * Looks for a URL scheme that ends just before offset, scanning back no further than to, and
     * returns null when none is found.
     */
    override fun ʻ(text: CharSequence, offset: Int, to: Int): jj.b_2? {
        val length = text.length
        // Needs "//" right after offset and at least one more character, so offset + 3 must stay
        // inside text.
        if (offset + 3 < length && text[offset + 1] == '/' && text[offset + 2] == '/') {
            var s = -1
            var digit = -1

            // Walking left, s ends on the leftmost letter and digit on the leftmost digit. '+',
            // '-' and '.' are passed over, and anything else stops the scan.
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

            if (s == -1) return null

            val end = a0.b_2.ˊ(text, offset + 3)
            return jj.b_2(ij.d_2.URL, s, end + 1)
        }
        return null
    }

    /**
     * Always throws, so subclasses that receive scroll events must override it.
     */
    open fun onScrollEvent(event: e5.m_2, distanceX: Float, distanceY: Float) {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val ZERO = 0

        // -1 is the conflated capacity
        @JvmStatic
        fun <E> createChannel(
            capacity: Int = 0,
            onBufferOverflow: xc.f_2 = xc.f_2.SUSPEND
        ): xc.a_2<E> =
            when (capacity) {
                -2 -> xc.e_2<E>(
                    if (onBufferOverflow == xc.f_2.SUSPEND) xc.g_2.a_2.ʻ() else 1,
                    onBufferOverflow,
                    null
                )
                -1 -> {
                    // Conflated channels accept only SUSPEND. Any other policy fails here with
                    // IllegalArgumentException.
                    require(onBufferOverflow == xc.f_2.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    xc.l_2<E>(null)
                }
                // With 0, a drop policy becomes a one-slot buffer so there is an element to drop.
                0 -> {
                    if (onBufferOverflow == xc.f_2.SUSPEND) xc.s_2<E>(null)
                    else xc.e_2<E>(1, onBufferOverflow, null)
                }
                // Unlimited capacity ignores onBufferOverflow.
                Int.MAX_VALUE -> xc.m_2<E>(null)
                else -> {
                    // One slot that drops the oldest keeps only the latest element, the same as
                    // the conflated case, so it reuses xc.l_2.
                    if (capacity == 1 && onBufferOverflow == xc.f_2.DROP_OLDEST)
                        xc.l_2<E>(null)
                    else xc.e_2<E>(capacity, onBufferOverflow, null)
                }
            }

        @JvmStatic
        fun checkArgument(state: Boolean, requireMsg: String) {
            require(state) { requireMsg }
        }

        /**
         * Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), or -2 when only the app op
         * refuses.
         */
        @JvmStatic
        fun checkOpPermission(
            context: Context, permission: String, pid: Int, myUid: Int, packageName: String?
        ): Int {
            // The runtime permission is checked first, and a denial returns before any app op is
            // noted.
            if (context.checkPermission(permission, pid, myUid)
                == PackageManager.PERMISSION_DENIED
            ) {
                return PackageManager.PERMISSION_DENIED
            }

            // A permission with no app op, or any permission below M, counts as granted once the
            // runtime check passes.
            val op =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppOpsManager.permissionToOp(permission)
                } else {
                    null
                }
                    ?: // permissions has no associated app op
                    return PackageManager.PERMISSION_GRANTED

            // Without a package name the uid's first package is used. A uid with no packages is
            // denied.
            val pkgName = packageName ?: run {
                val packages = context.packageManager.getPackagesForUid(myUid)
                if (packages == null || packages.isEmpty()) return PackageManager.PERMISSION_DENIED
                packages[0]
            }

            // When myUid is this process's uid and the package is this app's, checkOrNoteProxyOp
            // decides. Other callers have the proxy op noted without throwing.
            val mode =
                if (Process.myUid() == myUid && ObjectsCompat.equals(context.packageName, pkgName)) {
                    AppOpsManagerCompat.checkOrNoteProxyOp(context, myUid, op, pkgName)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, pkgName)
                    } else {
                        AppOpsManager.MODE_IGNORED
                    }
                }

            // -2: denied by the app op
            return if (mode == AppOpsManager.MODE_ALLOWED) {
                PackageManager.PERMISSION_GRANTED
            } else {
                -2
            }
        }

        /**
         * Checks this process against its own pid, uid and package.
         */
        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int =
            checkOpPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)

        /**
         * A null closeable is ignored. With no cause, a failing close propagates. With a cause,
         * the close failure goes to ne.b_2.ʻ along with cause and is not rethrown.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable == null) return
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    ne.b_2.ʻ(cause, closeException)
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun wi.a_2.getViewModel(owner: ViewModelStoreOwner, clazz: lc.e_2): ViewModel {
            val scope = ʿ().ʾ()
            val viewModelStore = owner.viewModelStore
            val parameters = ui.d_2(clazz, viewModelStore)
            val store = parameters.ˆ()
            val factory =
                if (parameters.ʻ() != null) ui.c_2.ʼ(scope, parameters) else ui.c_2.ʻ(scope, parameters)
            val provider = ViewModelProvider(store, factory)
            val modelClass = (parameters.ʼ() as lc.d_2).ʼ() as Class<ViewModel>
            val qualifier = parameters.ʾ()
            // A set qualifier's string becomes the store key, so differently qualified instances
            // of one class stay apart. Otherwise the class alone is the key.
            return if (parameters.ʾ() != null) {
                provider.get(qualifier.toString(), modelClass)
            } else {
                provider.get(modelClass)
            }
        }

        /**
         * A handler found in context takes the exception. Without one, or when the handler throws,
         * it goes to vc.e0_2.ʻ.
         */
        @JvmStatic
        fun handleCoroutineException(context: cc.f_2, exception: Throwable) {
            try {
                val handler = context.get(CoroutineExceptionHandler.ʽ)
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (th: Throwable) {
                // If the handler threw something else, that failure wraps it and the original is
                // attached. If it rethrew the same exception, that exception is passed on
                // unwrapped so it is never attached to itself.
                if (exception !== th) {
                    val e = RuntimeException("Exception while trying to handle coroutine exception", th)
                    ne.b_2.ʻ(e, exception)
                    vc.e0_2.ʻ(context, e)
                    return
                }
                vc.e0_2.ʻ(context, exception)
                return
            }
            vc.e0_2.ʻ(context, exception)
        }

        /**
         * Any media-authority URI without a "video" path segment counts as an image here.
         */
        @JvmStatic
        fun isImageUri(uri: Uri?): Boolean =
            isMediaUri(uri) && (uri?.pathSegments?.contains("video") != true)

        /**
         * Only content URIs whose authority is exactly "media" qualify, and null gives false.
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
            if (activity == null) return

            val window = activity.window
            if (window == null) return
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Existing flags are kept and the layout flags are ORed in.
            var systemUiVisibility = window.decorView.systemUiVisibility
            // SYSTEM_UI_FLAG_LAYOUT_STABLE：保持整体布局稳定
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：布局延伸到状态栏下
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = systemUiVisibility
            // The transparent color shows only because the translucent flag was cleared and bar
            // backgrounds were enabled above.
            window.statusBarColor = Color.TRANSPARENT
        }

        @JvmStatic
        fun performFeedback(view: View, soundMute: Boolean) {
            // The remote flag must hold a Boolean, or the cast throws. Haptics and the click sound
            // are decided independently.
            if (RemoteConfigHolder.legacyStringFlag().get() as Boolean) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            if (!soundMute)
                view.playSoundEffect(SoundEffectConstants.CLICK)
        }

        /**
         * One reference holds zero, one or many items: null when empty, the bare element for one,
         * and an ArrayList from two on. An existing ArrayList is added to in place and returned.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun appendItem(list: Any?, element: j_2): Any =
            when (list) {
                null -> element
                is ArrayList<*> -> {
                    (list as ArrayList<Any?>).add(element)
                    list
                }
                else -> {
                    // A second element turns the bare item into a list, so x then y gives [x, y].
                    val newList = ArrayList<Any?>(4)
                    newList.add(list)
                    newList.add(element)
                    newList
                }
            }

        @JvmStatic
        fun File.createFileSource(fileStore: NoteFileStore, size: Long): io.reactivex.Single<String> =
            io.reactivex.Single.just(this)
                .map(FileImageParamsMapper.INSTANCE)
                .flatMap { pair -> (pair as Pair<*, *>).let { fileStore.saveFileWithKey(size, it.first as File, it.second as String) } }

        @JvmStatic
        fun AlbumFile.createMediaItemSource(fileStore: NoteFileStore, size: Long): io.reactivex.Single<String> =
            io.reactivex.Single.just(this)
                .map(MediaItemImageParamsMapper.INSTANCE)
                .flatMap { pair -> SaveFileMapper(fileStore, size).apply(pair) as io.reactivex.Single<String> }

        /**
         * Binary search of the first ʼـ().size entries of directory, which must be ascending and
         * at least that long. Returns the index of the first entry not less than pos + 1.
         */
        @JvmStatic
        fun w_2.segment(pos: Int): Int {
            val directory = ʼˑ()
            // Example: for directory [3, 7, 10], pos 5 searches for 6 and returns 1, and pos 6
            // finds 7 exactly, also 1.
            val value = pos + 1
            var low = 0
            var high = ʼـ().size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = directory[mid]
                when {
                    midValue < value -> low = mid + 1
                    midValue > value -> high = mid - 1
                    else -> return mid
                }
            }
            val notFound = -low - 1
            // low is never negative, so notFound is always below zero and inv() turns it back into
            // low.
            return if (notFound < 0) notFound.inv() else notFound
        }

        @JvmStatic
        fun setLightStatusBar(activity: Activity?, dark: Boolean) {
            val decorView: View = activity?.window?.decorView ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var systemUiVisibility = decorView.systemUiVisibility
                // dark means dark status bar icons, so LIGHT_STATUS_BAR is set for them and
                // cleared otherwise. Below M nothing changes.
                systemUiVisibility = if (dark) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                decorView.setSystemUiVisibility(systemUiVisibility)
            }
        }

        /**
         * Refreshes with no previous state, or when previous is c3_2.b_2 and this is c3_2.a_2.
         * This b_2 after a previous a_2 never refreshes. Other pairs refresh when ʻ() or ʼ()
         * differ or previous.ʿ(loadType) exceeds this one's.
         */
        @JvmStatic
        fun c3_2.shouldRefresh(previous: c3_2?, loadType: o0_2): Boolean =
            previous == null || (previous is c3_2.b_2 && this is c3_2.a_2) || (this !is c3_2.b_2 || previous !is c3_2.a_2) && (
                    this.ʻ() != previous.ʻ() || this.ʼ() != previous.ʼ()
                            || previous.ʿ(loadType) > this.ʿ(loadType)
                    )

        @JvmStatic
        fun resumeWithEventLoop(continuation: cc.d_2<*>): Any? {
            val context = continuation.ʾ()
            vc.k_2.ʽ(context)
            // A continuation that is not an internal f_2 is left alone, and zb.m_2.ʻ is returned.
            val dispatched = dc.b_2.ʼ(continuation) as? kotlinx.coroutines.internal.f_2<*>
                ?: return zb.m_2.ʻ
            // When ˈˈ accepts the context, the task goes to the dispatcher and the call reports
            // suspended.
            val result: Any = if (dispatched.ˎˎ.ˈˈ(context)) {
                dispatched.ᵔᵔ = zb.m_2.ʻ
                dispatched.ˏˏ = 1
                dispatched.ˎˎ.ⁱ(context, dispatched)
                dc.a_2.COROUTINE_SUSPENDED
            } else {
                // Otherwise dispatch runs with a vc.c2_2 marker in the context. Only when
                // marker.ˋˋ is set afterwards is the event loop consulted, and if it stays unset
                // the call reports suspended.
                val marker = vc.c2_2()
                val markedContext = context.plus(marker)
                dispatched.ᵔᵔ = zb.m_2.ʻ
                dispatched.ˏˏ = 1
                dispatched.ˎˎ.ⁱ(markedContext, dispatched)
                if (marker.ˋˋ) {
                    var suspended = true
                    val eventLoop = vc.y1_2.ʻ()
                    // ʼי() means nothing runs here and the result is not suspended. ʼˎ() queues
                    // the task and reports suspended.
                    if (!eventLoop.ʼי()) {
                        if (eventLoop.ʼˎ()) {
                            dispatched.ᵔᵔ = zb.m_2.ʻ
                            dispatched.ˏˏ = 1
                            eventLoop.ʻᵎ(dispatched)
                        } else {
                            // ʼˆ(true) is matched by ʻʽ(true) on every exit, including when
                            // dispatched.ˉ itself throws.
                            eventLoop.ʼˆ(true)
                            try {
                                dispatched.run()
                                // Drains the loop until ʽˋ() returns false.
                                while (eventLoop.ʽˋ()) {
                                }
                            } catch (th: Throwable) {
                                try {
                                    dispatched.ˉ(th, null)
                                } catch (fatal: Throwable) {
                                    eventLoop.ʻʽ(true)
                                    throw fatal
                                }
                            }
                            eventLoop.ʻʽ(true)
                            suspended = false
                        }
                    } else {
                        suspended = false
                    }
                    if (suspended) dc.a_2.COROUTINE_SUSPENDED else zb.m_2.ʻ
                } else {
                    dc.a_2.COROUTINE_SUSPENDED
                }
            }
            // Any result other than COROUTINE_SUSPENDED is reported as zb.m_2.ʻ.
            return if (result === dc.a_2.COROUTINE_SUSPENDED) result else zb.m_2.ʻ
        }
    }
}
