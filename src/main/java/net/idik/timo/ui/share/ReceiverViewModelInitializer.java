/*
 * Supplies the lazily created ShareinHandlerViewModel for ShareinHandlerActivity, which wraps an
 * instance of this class, passing null qualifier and parameters, in a Lazy; the first access calls
 * invoke, which asks a lookup obtained from the stored callbacks for that view model class,
 * passing the qualifier and parameters along.
 */
package net.idik.timo.ui.share;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ReceiverViewModelInitializer extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final x.f.c.k.a qualifier;
    public final Function0 parameters;

    public ReceiverViewModelInitializer(ComponentCallbacks callbacks, x.f.c.k.a qualifier, Function0 parameters) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        x.f.c.k.a qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return m.a.a.a.d1.l.b1.a.a(callbacks).b.a(Reflection.getOrCreateKotlinClass(ShareinHandlerViewModel.class), qualifier, parameters);
    }
}
