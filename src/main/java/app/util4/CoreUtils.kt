package app.util4

import ac.w_2
import android.graphics.Color
import android.view.View
import app.model2.Note
import functions.p_2
import kotlinx.coroutines.internal.r_2
import core.l1_2
import core.z_2
import java.nio.ByteBuffer

class CoreUtils : k2.d_2 {

    companion object {

        /// 将值动态绑定到类型描述上
        @JvmStatic
        fun describeWithValue(clazz: rc.b_2, value: dj.a_2?): String {
            val typeText: String = gj.a_2.ʻ(clazz)
            // A null value or a null value.value yields the type text alone; otherwise the form is
            // "type::value".
            return if (value?.value != null) typeText + "::" + value.value else typeText
        }

        // 获取枚举类型描述
        @JvmStatic
        fun getTypeLabel(note: Note): String {

            return when (note.type) {
                1 -> "账号"
                2 -> "链接"
                3 -> "图集"
                4 -> "文章"
                5 -> "清单"
                else -> "便签"        // 默认值
            }
        }

        @JvmStatic
        fun appendClassAndHash(obj: Any?, builder: StringBuilder) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var className = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name. The binary name is cut after its last
            // dot, e.g. "a.b.Outer$1" becomes "Outer$1".
            if (className.length <= 0) {
                className = obj.javaClass.name
                val lastDot = className.lastIndexOf('.')
                if (lastDot > 0) {
                    className = className.substring(lastDot + 1)
                }
            }
            builder.append(className)
            builder.append('{')
            // Uses the identity hash, so an overridden hashCode() has no effect.
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }


        @JvmStatic
        fun requireNonNullMessage(ref: Any?, String: String?) {
            if (ref == null) {
                throw IllegalArgumentException(String)
            }
        }


        @JvmStatic
        fun requireNonNull(ref: Any?) {
            if (ref == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        @JvmStatic
        fun requireNotEmptyMessage(ref: String?, String: String?) {
            // An empty string fails the same way as null.
            if (ref == null || ref.length == 0) {
                throw IllegalArgumentException(String)
            }
        }


        @JvmStatic
        fun requireNotEmpty(ref: String?) {
            if (ref == null || ref.length == 0) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        fun blendColor(bgColor: Int, overlayColor: Int, overlayAlpha: Float): Int {
            return w.a_2.ʽ(
                w.a_2.ʿ(
                    overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)
                ), bgColor
            )
        }

        @JvmStatic
        fun requireTrue(bool: Boolean) {
            if (!bool) {
                throw IllegalArgumentException("Must be true")
            }
        }

        // Runs the block in the caller's frame; returns COROUTINE_SUSPENDED while the block or
        // the coroutine's children are still running, otherwise the completed result.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <R, T> callUndispatched(
            coroutine: r_2<R>,
            receiver: r_2<T>,
            block: p_2<r_2<R>, r_2<T>, Any>
        ): Any? {

            // A throw from the block becomes the result value, so it goes through the same
            // completion step as a normal return.
            val result = try {
                (block as p_2<r_2<T>, r_2<R>, Any?>)
                    .ﹳ(receiver, coroutine)
            } catch (e: Throwable) {
                z_2(e, false)
            }

            if (result === dc.a_2.COROUTINE_SUSPENDED) return dc.a_2.COROUTINE_SUSPENDED

            val state = coroutine.ﹶﹶ(result)
            return if (state === l1_2.ʼ) {
                dc.a_2.COROUTINE_SUSPENDED
            } else {
                // A z_2 completion state is rethrown here instead of being returned.
                if (state is z_2) throw state.ʻ
                l1_2.ˈ(state)
            }
        }

        @JvmStatic
        fun getWrapperClass(state: rc.b_2): Class<*> {
            // Throws ClassCastException if state is not an lc.d_2.
            val asClass = (state as lc.d_2).ʼ()
            if (!asClass.isPrimitive) return asClass

            // Primitive classes map to their boxed types so the result can be used for boxed
            // values; void maps to Void.
            return when (asClass.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> asClass
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // The OR of two longs is negative if either one is, so this tests both for negative
            // values at once. Subtracting instead of adding offset + count avoids overflow, e.g.
            // offset 5, count 6, size 10 fails because 10 - 5 < 6.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }

        @JvmStatic
        fun regionMatches(thisArray: ByteArray, thisStart: Int, other: ByteArray, otherStart: Int, length: Int): Boolean {
            // No bounds checks: an index out of range throws ArrayIndexOutOfBoundsException, and
            // length 0 or less returns true.
            for (i in 0 until length) {
                if (thisArray[thisStart + i] != other[otherStart + i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun resolveViewColor(v: View, res: Int): Int {
            return b5.b_2.ʼ(
                v.context,
                res,
                v.javaClass.canonicalName
            )
        }

        // Copies every field of the request into the given download info.
        @JvmStatic
        fun fillDownloadInfo(downloadRequest: d8.b_2, downloadInfo: e8.g_2) {
            downloadInfo.ᵢ(downloadRequest.id)
            downloadInfo.ﹶ(downloadRequest.namespace)
            downloadInfo.ʼʼ(downloadRequest.url)
            downloadInfo.ᴵ(downloadRequest.ـ())
            downloadInfo.ᵎ(downloadRequest.ʼˆ())
            downloadInfo.ᐧᐧ(downloadRequest.ˈˈ())
            // Only this field passes through w_2.ˈ; every other field is copied as is.
            downloadInfo.ᵔ(
                w_2.ˈ(downloadRequest.ˏ()))
            downloadInfo.ˊ(downloadRequest.ʻʽ())
            downloadInfo.ʽʽ(downloadRequest.ˆˆ())
            downloadInfo.ᴵᴵ(downloadRequest.ⁱ())
            downloadInfo.ﾞ(downloadRequest.ʼˎ())
            downloadInfo.ˑ(downloadRequest.ʾᵔ())
            downloadInfo.ʿ(downloadRequest.ʽˎ())
            downloadInfo.ʻʻ(downloadRequest.ᐧ())
            downloadInfo.ˎ(downloadRequest.ʼﾞ())
            downloadInfo.ﹳ(downloadRequest.ˉ())
            downloadInfo.ˈ(downloadRequest.ʻᵎ())
            downloadInfo.ٴ(downloadRequest.extras)
            downloadInfo.ʾ(downloadRequest.ʼי())
            downloadInfo.ʽ(downloadRequest.ʻⁱ())
        }
    }

    override fun ʻ(source: z1.c_2<*>, options: w1.g_2): z1.c_2<*> {
        // Throws ClassCastException if the source does not hold a j2.c_2.
        val byteBuffer: ByteBuffer = (source.get() as j2.c_2).ʼ()
        return g2.b_2(s2.a_2.ʼ(byteBuffer))
    }
}
