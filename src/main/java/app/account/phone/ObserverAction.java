package app.account.phone;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import lc.m_2;

import net.idik.timo.R;
import net.idik.timo.ui.editor.editor.EditorTextView;
import net.idik.timo.ui.share.outs.ShareoutActivity;

import app.model2.Note;

import app.note.TopicDetailFragment;

public final class ObserverAction implements Observer {
    public final int mode;
    public final Object target;

    public ObserverAction(Object obj, int i) {
        this.mode   = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Mode 0 fills the mobile field, mode 1 shows the note content, and any other mode passes
        // the value to TopicDetailFragment as a Long topic id.
        switch (this.mode) {
            case 0:
                MobileInputFragment mobileInputFragment = (MobileInputFragment) this.target;
                String mobile = (String) obj;
                int i = MobileInputFragment.INITIAL_ARG;
                m_2.ʿ(mobileInputFragment, "this$0");
                // A null mobile value leaves the current text as it is.
                if (mobile != null) {
                    ((EditText) mobileInputFragment.findCachedView(R.id.mobileEditText)).setText(mobile);
                }
                return;
            case 1:
                ShareoutActivity shareoutActivity = (ShareoutActivity) this.target;
                Note note = (Note) obj;
                int i2 = ShareoutActivity.INITIAL_VALUE;
                m_2.ʿ(shareoutActivity, "this$0");
                ((EditorTextView) shareoutActivity.findViewCached(R.id.textView)).setText(note.getContent());
                return;
            default:
                TopicDetailFragment.updateTopicId((TopicDetailFragment) this.target, (Long) obj);
                return;
        }
    }
}
