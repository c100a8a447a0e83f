/*
 * Supplies a PreviewEditorViewModel on demand. The activity builds one with itself as callbacks
 * and null qualifier and parameters, and hands it to its Lazy viewModel delegate. Each invoke call
 * resolves the view model from those three stored values.
 */
package net.idik.timo.ui.editor.lite.view;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final x.f.c.k.a qualifier;
    public final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        x.f.c.k.a qualifier = this.qualifier;
        Function0 parameters = this.parameters;

        return m.a.a.a.d1.l.b1.a.a(callbacks).b.a(Reflection.a(PreviewEditorViewModel.class), qualifier, parameters);
    }

    public ViewModelResolver(ComponentCallbacks callbacks, x.f.c.k.a qualifier, Function0 parameters) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
