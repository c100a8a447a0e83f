/*
 * Hosts the change-mobile screen with the same structure: the layout, a lazily resolved
 * ChangeMobileViewModel built with the activity's component scope, a coroutine on the lifecycle
 * scope, and back presses routed to the view model first.
 */
package net.idik.timo.ui.pages.settings.security.mobile;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import async.Coroutines;

import base.BaseActivity;
import base.Screen;

import changemobile.ChangeMobileViewModel;

import res.Layouts;

@Screen
public final class ChangeMobileActivity extends BaseActivity {

    private final ViewModelLazy viewModel;

    public ChangeMobileActivity() {
        super(Layouts.activity_change_mobile);

        di.Scope navGraphId = inject.ComponentScopes.scopeOf(this);
        pg.c_2 factoryProducer = new pg.c_2(this, navGraphId);
        // The view model is not created here. It is resolved on the first getValue call, which
        // happens in viewModelOf or onBackPressed.
        viewModel = new ViewModelLazy(reflect.ClassReferences.kotlinClass(ChangeMobileViewModel.class), new pg.b_2(4, this),
                factoryProducer);

        // Bound to the lifecycle scope, so it is cancelled on destroy.
        Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new c_2(this, null), 3);
    }

    /**
     * Static accessor that gives outside code access to the private lazy's view model.
     */
    public static final ChangeMobileViewModel viewModelOf(ChangeMobileActivity activity) {
        return (ChangeMobileViewModel) activity.viewModel.getValue();
    }

    // The view model gets the first chance to consume the back press.
    @Override
    public final void onBackPressed() {
        if (!((ChangeMobileViewModel) viewModel.getValue()).handleBack()) {
            super.onBackPressed();
        }
    }
}
