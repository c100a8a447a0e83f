package app.click;

import functions.a_2;

import lc.m_2;

/** Runs the wrapped action; both cases do the same. */
public final class ActionRunnable implements Runnable {
	public final a_2 action;
	public final int caseIndex;

	public ActionRunnable(a_2 action, int i) {
		this.caseIndex = i;
		this.action = action;
	}

	@Override
	public final void run() {
		switch (this.caseIndex) {
			case 0: {
			final a_2 action = this.action;
			m_2.ʿ(action, "$action");
			action.ʽ();
				break;
			}
			// Every index other than 0 runs the same call, so caseIndex never changes behaviour.
			default: {
			final a_2 action2 = this.action;
			m_2.ʿ(action2, "$action");
			action2.ʽ();
				break;
			}
		}
	}
}
