package net.idik.timo.ui.profile.purchase;

import io.reactivex.functions.Predicate;

// Lets only real positions through; -1 means nothing is selected.
public final class SelectedItemFilter implements Predicate<Integer> {

	public static final SelectedItemFilter INSTANCE = new SelectedItemFilter();

	@Override
	public final boolean test(Integer it) {
		// it is unboxed for this comparison, so a null value would throw.
		return it != -1;
	}
}
