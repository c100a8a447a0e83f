/*
 * Supplies the activity's view model. Kotlin's lazy calls invoke on the first read of the value.
 */
package net.idik.timo.ui.profile.purchase;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.subscription.SearchViewModel;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class PurchaseViewModelProvider extends Lambda implements Function0 {

	public final ComponentCallbacks owner;
	public final Qualifier qualifier;
	public final Function0 parameters;

	public PurchaseViewModelProvider(ComponentCallbacks activity, Qualifier qualifier,
							  Function0 parameters) {
		super(0);
		this.owner = activity;
		this.qualifier = qualifier;
		this.parameters = parameters;
	}

	@Override
	public final Object invoke() {
		ComponentCallbacks callbacks = this.owner;
		Qualifier qualifier = this.qualifier;
		Function0 parameters = this.parameters;

		// Gets Koin from the owner and asks its root scope for an instance of the named class,
		// passing the qualifier and parameters; the activity passes null for both.
		return ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SearchViewModel.class),
				qualifier, parameters);

	}
}
