/*
 * Groups static helpers for argument checks, class and qualifier descriptions, note type labels,
 * color blending and byte range checks. The class itself is a Glide transcoder that turns a GIF
 * drawable's buffer into a byte array resource. The companion functions share no state and do not
 * depend on each other or on the transcoder. The require helpers throw IllegalArgumentException on
 * failure. The offset check throws ArrayIndexOutOfBoundsException.
 */
package app.util4

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.model2.Note
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.ByteBufferUtil
import com.google.android.material.color.MaterialColors
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

class CoreUtils : ResourceTranscoder<GifDrawable, ByteArray> {

    companion object {

        /// 将值动态绑定到类型描述上
        @JvmStatic
        fun describeWithValue(clazz: KClass<*>, value: Qualifier?): String {
            val typeText: String = clazz.getFullName()
            return if (value?.value != null) typeText + "::" + value.value else typeText
        }

        // 获取枚举类型描述
        @JvmStatic
        fun getTypeLabel(note: Note): String {

            // Any type outside 1 to 5, including zero and negative values, falls back to the
            // default label.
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
            // simpleName is empty for anonymous classes, so the binary name is cut after its last
            // dot, turning com.x.Foo$1 into Foo$1.
            if (className.length <= 0) {
                className = obj.javaClass.name
                val lastDot = className.lastIndexOf('.')
                if (lastDot > 0) {
                    className = className.substring(lastDot + 1)
                }
            }
            builder.append(className)
            // Only the opening brace is written, followed by the identity hash in hex, giving text
            // like Foo{1b6d3586.
            builder.append('{')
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
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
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

        @JvmStatic
        fun getWrapperClass(state: KClass<*>): Class<*> = state.javaObjectType

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // The infix or binds tighter than the comparison, so the bitwise OR is negative
            // exactly when either value is negative. The subtraction avoids overflowing offset +
            // count. With size 10, offset 4 and count 7, 6 < 7 and the call throws.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }

        @JvmStatic
        fun regionMatches(thisArray: ByteArray, thisStart: Int, other: ByteArray, otherStart: Int, length: Int): Boolean {
            // A length of zero or less returns true without reading, and an index past either
            // array's end throws ArrayIndexOutOfBoundsException.
            for (i in 0 until length) {
                if (thisArray[thisStart + i] != other[otherStart + i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun resolveViewColor(v: View, res: Int): Int {
            // res is treated as a theme attribute and is resolved from the view's context.
            return MaterialColors.getColor(v, res)
        }
    }

    override fun transcode(toTranscode: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        // The GIF's buffer is converted to a byte array and wrapped in a new BytesResource;
        // options are not used.
        val byteBuffer = toTranscode.get().buffer
        return BytesResource(ByteBufferUtil.toBytes(byteBuffer))
    }
}
