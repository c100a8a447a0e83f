/*
 * Adapts a Kotlin Function0 to Runnable: run passes the action to m_2.ʿ with the label "$action",
 * then invokes it, and caseIndex changes nothing on that path.
 */
package app.click;

import kotlin.jvm.functions.Function0;

import lc.m_2;

/** Runs the wrapped action; both cases do the same. */
public final class ActionRunnable implements Runnable {
	public final Function0 action;
	public final int caseIndex;

	public ActionRunnable(Function0 action, int i) {
		this.caseIndex = i;
		this.action = action;
	}

	@Override
	public final void run() {
		switch (this.caseIndex) {
			case 0: {
			final Function0 action = this.action;
			m_2.ʿ(action, "$action");
			action.invoke();
				break;
			}
			default: {
			final Function0 action2 = this.action;
			m_2.ʿ(action2, "$action");
			action2.invoke();
				break;
			}
		}
	}
}
