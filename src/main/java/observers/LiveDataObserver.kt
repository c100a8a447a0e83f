package observers

import android.widget.TextView
import androidx.lifecycle.Observer
import app.model2.Note
import net.idik.timo.R
import net.idik.timo.ui.share.outs.ShareoutActivity

/**
 * LiveData observers of the share screen; kind 1: the loaded note's text goes on the card.
 */
class LiveDataObserver(private val target: Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val activity = target as ShareoutActivity
                val note = value as Note? ?: return
                activity.findViewById<TextView>(R.id.textView).text = note.content
            }
        }
    }
}
