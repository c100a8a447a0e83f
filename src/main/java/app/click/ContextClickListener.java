/*
 * One View.OnClickListener class serves two targets: case 0 forwards the click to the
 * ImageSpanView's own click listener, and any other index calls SelectorViewHolder.onItemClicked
 * with the stored argument as a SelectorViewModel.
 */
package app.click;

import android.content.Context;
import android.view.View;

import selector.SelectorViewModel;

import selector2.SelectorViewHolder;

/** Shared click listener; caseIndex selects which target handler runs with the extra argument. */
public final class ContextClickListener implements View.OnClickListener {
	public final Object argument;
	public final int caseIndex;
	public final Object target;

	public ContextClickListener(Object obj, Object obj2, int i) {
		this.caseIndex = i;
		this.target = obj;
		this.argument = obj2;
	}

	@Override
	public final void onClick(View view) {
		switch (this.caseIndex) {
			case 0:
				((ImageSpanView)this.target).getClickListener().onClick(view);
				break;
			default:
				// These casts throw ClassCastException if the constructor received objects of
				// other types.
				SelectorViewHolder.onItemClicked((SelectorViewHolder)this.target, (SelectorViewModel)this.argument);
				break;
		}
	}
}
