package app.home

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.files.mapping.NoteFileStore
import app.model2.User
import com.bumptech.glide.Glide
import net.idik.timo.R
import java.io.File

/**
 * The user's avatar in the home toolbar. Without an avatar, or for a guest, it shows the default
 * image; an avatar kept as a local file or content uri is shown from there, a timo:// one (uploaded)
 * through Glide and the note file store.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun updateUI(user: User?) {
        val avatar = user?.takeUnless { it.isAnonymous() }?.avatar
        val uri = when {
            avatar.isNullOrEmpty() -> null
            avatar.startsWith("/") -> Uri.fromFile(File(avatar)).takeIf { File(avatar).exists() }
            avatar.startsWith("file:") || avatar.startsWith("content:") -> Uri.parse(avatar)
            else -> null
        }
        if (avatar != null && avatar.startsWith(NoteFileStore.URI_PREFIX)) {
            Glide.with(this).load(avatar).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(this)
        } else if (uri == null) {
            setImageResource(R.drawable.ic_avatar_default)
        } else {
            setImageURI(uri)
        }
        contentDescription = user?.username
    }
}
