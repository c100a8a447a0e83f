/*
 * Packs several small actions into one Action. The constructor stores a payload and a kind code,
 * and run() casts the payload to the type that code expects and performs one step on it. Kinds 0
 * to 3 request a refresh, pin a note at the current time, finish a copy activity, or invoke an
 * optional callback, and any other kind calls a method on a stateful layout.
 */
package actions;

import app.base.BaseActivity;
import app.model2.Note;
import com.gturedi.views.StatefulLayout;
import kotlin.jvm.functions.Function0;
import java.util.Date;
import net.idik.timo.ui.share.copy.CopyActivity;
import lc.Intrinsics;
import util.functional.Action;

public final class ActionRunnable implements Action {
    public final Object payload;
    public final int kind;

    public ActionRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A payload whose type does not match its kind is not caught in the constructor; the cast
        // throws a ClassCastException here when run() is called.
        switch (kind) {
            case 0:
                ((StorageViewModel) payload).requestRefresh();
                return;
            case 1:
                Note note = (Note) payload;
                Intrinsics.checkNotNullParameter(note, "$note");
                note.getState().setPinnedAt(new Date());
                return;
            case 2:
                BaseActivity copyActivity = (CopyActivity) payload;
                int i = CopyActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(copyActivity, "this$0");
                copyActivity.finish();
                return;
            case 3:
                Function0 supplier = (Function0) payload;
                // Only this kind accepts a null payload, where run() does nothing; the other kinds
                // fail their not-null checks on null.
                if (supplier != null) {
                    supplier.invoke();
                }
                return;
            default:
                StatefulLayout statefulLayout = (StatefulLayout) payload;
                Intrinsics.checkNotNullParameter(statefulLayout, "$statefulLayout");
                statefulLayout.ˆ();
                return;
        }
    }
}
