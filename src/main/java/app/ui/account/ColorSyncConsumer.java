/*
 * Given an error through accept, it sets the activity's color picker back to the color the stored
 * note holds. The Throwable itself is only cast and not otherwise used.
 */
package app.ui.account;

import lc.m_2;

import net.idik.timo.ui.editor.action.ColorPickerActionView;
import net.idik.timo.ui.editor.typemore.account.AccountEditorActivity;

import app.model2.Note;

public final class ColorSyncConsumer implements wa.f_2 {
    public final AccountEditorActivity activity;
    public final Note it;

    public ColorSyncConsumer(AccountEditorActivity accountEditorActivity, Note item) {
        this.activity   = accountEditorActivity;
        this.it         = item;
    }

    @Override
    public final void accept(Object obj) {
        AccountEditorActivity activity = this.activity;
        final Note item = this.it;
        final Throwable th = (Throwable)obj;
        m_2.ʿ(activity, "this$0");
        m_2.ʿ(item, "$it");
        final ColorPickerActionView colorPicker = AccountEditorActivity.getColorPicker(activity);
        // The activity may have no color picker, and then nothing is reset.
        if (colorPicker != null) {
            colorPicker.setSelectedColor(item.getColor());
        }
    }
}
