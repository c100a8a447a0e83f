/*
 * On an error callback, sets the picker's selected color to the Note's getColor() value; the
 * Throwable is cast but otherwise unused, and a null view skips the update.
 */
package app.ui.callbacks;

import app.model2.Note;
import net.idik.timo.ui.editor.action.ColorPickerActionView;

public final class ColorPickerErrorHandler implements wa.f_2 {
	public final ColorPickerActionView colorPickerView;
	public final Note color;

	public ColorPickerErrorHandler(ColorPickerActionView colorPickerView, Note color) {
		this.colorPickerView = colorPickerView;
		this.color = color;
	}

	@Override
	public void accept(Object o) {
		Throwable e = (Throwable) o;
		if (colorPickerView != null){
			colorPickerView.setSelectedColor(color.getColor());
		}
	}
}
