/*
 * Hosts the reset-data-access-password screen: the constructor sets the layout, prepares a lazily
 * created ResetDataAccessViewModel, and starts a coroutine tied to the activity's lifecycle. Back
 * presses go to that view model before the default handling.
 */
package net.idik.timo.ui.pages.settings.security.data.access.reset;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import async.Coroutines;

import base.BaseActivity;
import base.Screen;

import res.Layouts;

import resetaccess.ResetDataAccessViewModel;

@Screen
public final class ResetDataAccessPasswordActivity extends BaseActivity {

    private final ViewModelLazy viewModel;

    public ResetDataAccessPasswordActivity() {
        super(Layouts.activity_reset_data_access_password);

        // The factory producer receives the activity's component scope, so the view model is built
        // within that scope.
        di.Scope navGraphId = inject.ComponentScopes.scopeOf(this);
        kg.c_2 factoryProducer = new kg.c_2(this, navGraphId);
        // The ViewModelLazy only creates or looks up the view model on its first getValue call and
        // returns that same instance after that, so building it in the constructor is fine.
        viewModel = new ViewModelLazy(reflect.ClassReferences.kotlinClass(ResetDataAccessViewModel.class), new kg.b_2(3, this),
                factoryProducer);

        // Launched on the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed.
        Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new i_2(this, null), 3);
    }

    public static final ResetDataAccessViewModel viewModelOf(ResetDataAccessPasswordActivity activity) {
        return (ResetDataAccessViewModel) activity.viewModel.getValue();
    }

    // The view model gets the first chance to consume the back press.
    @Override
    public final void onBackPressed() {
        if (!((ResetDataAccessViewModel) viewModel.getValue()).handleBack()) {
            // Runs only when handleBack returns false.
            super.onBackPressed();
        }
    }
}
