/*
 * A data-access password screen, marked @SecureScreen, with a password field, a confirm field, a
 * cancel button and an OK button. Both text fields share one PasswordTextWatcher. Cancel uses
 * SharedClickListener code 15. OK runs a ConfirmPasswordAction that holds the binding, so it can
 * read both fields when pressed. The view model and the contentRoot-scoped binding are set up the
 * same way as in SecuritySettingsActivity.
 */
package net.idik.timo.ui.pages.settings.security.data.access;

import android.os.Bundle;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.w_2;

import base.BaseActivity;
import base.SecureScreen;

import e7.l_2;

import net.idik.timo.ui.databinding.ContentDataAccessPasswordSettingsBinding;

import wa.f_2;

import za.g0_2;

@SecureScreen
public final class DataAccessPasswordSettingsActivity extends BaseActivity {

    private final ViewModelLazy viewModel;
    private final by.kirich1409.viewbindingdelegate.f_2 viewBindingDelegate;
    static final f_2[] propertyDelegates = {l_2.ᵢ(DataAccessPasswordSettingsActivity.class, "viewBinding", "getViewBinding()Lnet/idik/timo/ui/databinding/ContentDataAccessPasswordSettingsBinding;", 0)};
    public static final starters.DataAccessPasswordSettingsCompanion companion = new starters.DataAccessPasswordSettingsCompanion();

    public DataAccessPasswordSettingsActivity() {
        super(ui.R.layout.activity_data_access_password_settings);
        yl.e_2 creationScope = mm.b_2.ʿ(this);
        password.PasswordFactoryProducer factoryProducer = new password.PasswordFactoryProducer(this, creationScope);
        this.viewModel = new ViewModelLazy(pa.r_2.ʼ(passwords.DataAccessPasswordViewModel.class), new password.PasswordViewModelOwner(this), factoryProducer);
        int contentRoot = ui.R.id.contentRoot;
        this.viewBindingDelegate = by.kirich1409.viewbindingdelegate.b_2.ʻ(this, v1.b_2.ʻ(), new password.PasswordContentBinder(contentRoot));
        g0_2.ᐧᐧ(w_2.ʿ(this), null, null, new PasswordSettingsStateCollector(this, null), 3);
        // passwordWatcher is final and is assigned exactly once here, even though its declaration
        // sits below the constructor.
        this.passwordWatcher = new PasswordTextWatcher(this);
    }

    private final PasswordTextWatcher passwordWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentDataAccessPasswordSettingsBinding binding = getViewBinding();
        TextWatcher watcher = passwordWatcher;
        // The same watcher instance is added to both fields, so an edit in either one reaches the
        // same handler.
        binding.passwordEdit.addTextChangedListener(watcher);
        binding.confirmPasswordEdit.addTextChangedListener(watcher);
        binding.cancelButton.setOnClickListener(new common.SharedClickListener(15, this));
        AppCompatButton okButton = binding.okButton;
        // The trailing true matches the copy-button call in BottomBarActionFragment. The action is
        // built once, here, with the binding current at onCreate.
        views.ClickActions.setOnClickAction(okButton, this, new ConfirmPasswordAction(this, binding, null), true);
    }

    public ContentDataAccessPasswordSettingsBinding getViewBinding() {
        return (ContentDataAccessPasswordSettingsBinding) ((by.kirich1409.viewbindingdelegate.e_2) viewBindingDelegate).ʾ_2(this, propertyDelegates[0]);
    }

    public passwords.DataAccessPasswordViewModel getViewModel() {
        return (passwords.DataAccessPasswordViewModel) viewModel.getValue();
    }

}
