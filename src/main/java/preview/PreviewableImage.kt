/*
 * A parcelable preview item that records where its image was shown, so the preview can animate
 * from there. captureFrom stores four ViewPosition rectangles as one string joined with "#", and
 * positionPack turns that string back into a ViewPosition. The string travels in the parcel after
 * the path.
 */
package preview

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.alexvasilkov.gestures.animation.ViewPosition

data class PreviewableImage(override val path: String, var fromPositionPack: String? = null) : PreviewItem, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order, path and then pack, must match the read order in createFromParcel.
        out.writeString(path)
        out.writeString(fromPositionPack)
    }

    override fun captureFrom(view: View?): PreviewableImage {
        // A null view keeps any earlier capture, and returning this allows chaining.
        if (view != null) {
            val position = ViewPosition.from(view)
            fromPositionPack = TextUtils.join("#", arrayOf<String>(position.view.flattenToString(), position.viewport.flattenToString(), position.visible.flattenToString(), position.image.flattenToString()))
        }
        return this
    }

    override val positionPack: ViewPosition?
        get() = if(fromPositionPack == null) null else ViewPosition.unpack(fromPositionPack!!)

    override fun describeContents(): Int {
        return 0
    }

    class PreviewableImageCreator : Parcelable.Creator<PreviewableImage> {

        override fun createFromParcel(parcel: Parcel): PreviewableImage {
            return PreviewableImage(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<PreviewableImage?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PreviewableImage> = PreviewableImageCreator()
    }


}
