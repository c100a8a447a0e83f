/*
 * Applies LiveData updates to several screens. kind fixes both the type that target is cast to and
 * the type expected for value, and a mismatch throws ClassCastException. Kinds 0 to 5 each handle
 * one screen, and any other kind goes to TopicDetailFragment's tips visibility.
 */
package app.ui.callbacks

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.dateview.EditorViewHolder
import app.editor2.FocusDebouncer
import app.fetch.ImageRequests
import app.handlers.TopicListFragment2
import app.model2.User
import app.note.TopicDetailFragment
import app.passcode.MobileInputFragment
import app.ui.crop.ProfileFragment
import com.bumptech.glide.Glide
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.editor.EditorTextView
import net.idik.timo.ui.share.outs.ShareoutActivity
import net.idik.timo.ui.widget.CircleImageView

// 按 kind 分派到不同界面的 LiveData 观察者
class UiUpdateObserver(val target: Any?, val kind: Int) : Observer<Any?> {
    
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // EditorActivity：弹出或收起软键盘
                val editorRef = target as EditorActivity
                // value must be a Boolean. True focuses the editor through FocusDebouncer, and
                // false hides the soft keyboard.
                val showKeyboard = value as Boolean
                if (showKeyboard) {
                    val editor = editorRef.findCachedViewById(R.id.editor) as Editor
                    FocusDebouncer.requestFocusDebounced(editor)
                } else {
                    try {
                        // If nothing has focus, currentFocus!! throws and the empty catch swallows
                        // it, so the keyboard is left as it is.
                        val manager = editorRef.getSystemService("input_method") as InputMethodManager
                        manager.hideSoftInputFromWindow(editorRef.currentFocus!!.windowToken, 0)
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                // TopicListFragment2：加载头像
                val listRef = target as TopicListFragment2
                // Glide loads the avatar, and the same drawable is shown while loading and on
                // failure.
                val userState = value as User
                (Glide.with(listRef) as ImageRequests).load(userState.avatar).placeholder(2131230880).error(2131230880)
                    .into(listRef.findCachedView(R.id.avatarImageView) as CircleImageView)
            }
            2 -> {
                // EditorViewHolder：调整正文字号（单位 2 即 sp）
                val holder = target as EditorViewHolder
                // The size arrives as a Float, and the text view is looked up again on each
                // change.
                val amt = value as Float
                val view = holder.itemView.findViewById<EditorTextView>(R.id.contentTextView)
                view.setTextSize(2, amt)
            }
            3 -> {
                // ProfileFragment：头像、打码后的手机号和版本信息
                val frag = target as ProfileFragment
                val user = value as User
                (Glide.with(frag) as ImageRequests).load(user.avatar).placeholder(2131230880).error(2131230880)
                    .into(frag.findCachedView(R.id.avatarImageView) as CircleImageView)
                val mobile = user.mobile
                if (mobile != null) {
                    val view = frag.findCachedView(R.id.usernameTextView) as TextView
                    // Keeps the first three characters and the eighth to eleventh characters, so
                    // 01234567890 becomes 012****7890. A mobile shorter than 11 characters makes
                    // subSequence throw, and characters past the eleventh are dropped.
                    view.text = mobile.substring(0, 3) + "****" + mobile.subSequence(7, 11)
                }
                // The subscription state picks both the label and the background drawable of
                // infoTextView.
                if (user.isSubscriptionActive()) {
                    val infoTextView = R.id.infoTextView
                    (frag.findCachedView(infoTextView) as TextView).text = "高级版"
                    (frag.findCachedView(infoTextView) as TextView).setBackgroundResource(2131231038)
                } else {
                    val infoTextView = R.id.infoTextView
                    (frag.findCachedView(infoTextView) as TextView).text = "免费版"
                    (frag.findCachedView(infoTextView) as TextView).setBackgroundResource(2131231039)
                }
            }
            4 -> {
                // MobileInputFragment：填入手机号
                val container = target as MobileInputFragment
                // A null mobile leaves the field's current text in place.
                val mobile = value as String?
                if (mobile != null) {
                    (container.findCachedView(R.id.mobileEditText) as EditText).setText(mobile)
                }
            }
            5 -> {
                // ShareoutActivity
                val acv = target as ShareoutActivity
                // A null value clears the text view.
                val txt = value as String?
                (acv.findCachedViewById(R.id.infoTextView) as AppCompatTextView).text = txt
            }
            else -> {
                // TopicDetailFragment
                TopicDetailFragment.updateTipsVisibility(target as TopicDetailFragment, value as Boolean)
            }
        }
    }
}
