/*
 * Singleton i_2 predicate, reached through INSTANCE because the constructor is private.
 */
package app.subscription;

import lc.m_2;

import util.functional.i_2;

/** Accepts every position except -1. */
public final class PositionValidPredicate implements i_2 {
	public static final PositionValidPredicate INSTANCE;

	static {
		INSTANCE = new PositionValidPredicate();
	}

	private PositionValidPredicate() {
	}

	@Override
	public final boolean test(Object obj) {
		// The argument must be an Integer; comparing it with -1 unboxes it.
		final Integer it = (Integer)obj;
		m_2.ʿ(it, "it");
		return it != -1;
	}
}
