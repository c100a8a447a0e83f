/*
 * A security settings screen, marked @SecureScreen, with two items: data-access password and app
 * lock. Each item gets a SecurityItemClickListener built with this activity and an index, 0 or 1.
 * The view model is a ViewModelLazy built directly from an owner and a factory producer. The
 * binding is made from the view with id contentRoot, not from the whole layout.
 */
package net.idik.timo.ui.pages.settings.security;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.w_2;

import base.BaseActivity;
import base.SecureScreen;

import e7.l_2;

import net.idik.timo.ui.databinding.ContentSecuritySettingsBinding;

import za.g0_2;

@SecureScreen
public final class SecuritySettingsActivity extends BaseActivity {

    private final ViewModelLazy viewModel;
    private final by.kirich1409.viewbindingdelegate.f_2 viewBindingDelegate;
    static final wa.f_2[] propertyDelegates = {l_2.ᵢ(SecuritySettingsActivity.class, "viewBinding", "getViewBinding()Lnet/idik/timo/ui/databinding/ContentSecuritySettingsBinding;", 0)};
    public static final companions.SecuritySettingsCompanion companion = new companions.SecuritySettingsCompanion();

    public SecuritySettingsActivity() {
        super(ui.R.layout.activity_security_settings);
        yl.e_2 creationScope = mm.b_2.ʿ(this);
        settings.SecurityFactoryProducer factoryProducer = new settings.SecurityFactoryProducer(this, creationScope);
        this.viewModel = new ViewModelLazy(pa.r_2.ʼ(viewmodels.SecuritySettingsViewModel.class), new settings.SecurityViewModelOwner(this), factoryProducer);
        int contentRoot = ui.R.id.contentRoot;
        // The binder receives the contentRoot id, so the binding covers only the subtree under
        // that view.
        this.viewBindingDelegate = by.kirich1409.viewbindingdelegate.b_2.ʻ(this, v1.b_2.ʻ(), new settings.SecurityContentBinder(contentRoot));
        g0_2.ᐧᐧ(w_2.ʿ(this), null, null, new SecuritySettingsStateCollector(this, null), 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached after super.onCreate, which receives the layout id passed in the
        // constructor, so the contentRoot view exists when the binding is first read.
        getViewBinding().dataAccessPasswordItem.setOnClickListener(new settings.SecurityItemClickListener(this, 0));
        getViewBinding().appLockItem.setOnClickListener(new settings.SecurityItemClickListener(this, 1));
    }

    public ContentSecuritySettingsBinding getViewBinding() {
        // The field is typed as f_2 but cast to e_2 to reach the accessor that takes the property
        // key.
        return (ContentSecuritySettingsBinding) ((by.kirich1409.viewbindingdelegate.e_2) viewBindingDelegate).ʾ_2(this, propertyDelegates[0]);
    }

    public viewmodels.SecuritySettingsViewModel getViewModel() {
        return (viewmodels.SecuritySettingsViewModel) viewModel.getValue();
    }

}
