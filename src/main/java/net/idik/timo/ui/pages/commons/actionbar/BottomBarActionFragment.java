/*
 * A bottom action bar fragment with four buttons, a copy button that appears when the clipboard
 * holds text, and shortcuts that open the editor for the notebook in the view model's current
 * state. The static helpers take the fragment as an argument and reach its private view model and
 * binding, so listener classes built with this fragment can drive it. Clipboard callbacks are
 * registered in onViewCreated and removed in onDestroyView, so they only arrive while a view, and
 * thus a binding, exists.
 */
package net.idik.timo.ui.pages.commons.actionbar;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.v1_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.w_2;

import models.Notebook;

import e7.l_2;

import net.idik.timo.ui.databinding.FragmentBottomBarActionBinding;

import pa.r_2;

import za.g0_2;

public final class BottomBarActionFragment extends base.BaseFragment implements clipboard.ClipboardListener {

    /**
     * ViewModelLazy builds or fetches the view model on the first getValue call, not when the
     * fragment is constructed.
     */
    private final ViewModelLazy viewModel;
    private final by.kirich1409.viewbindingdelegate.e_2 viewBindingDelegate;
    private androidx.activity.result.d_2 resultLauncher;
    /**
     * A single-entry array whose entry 0 is the property key that getViewBinding hands to the
     * binding delegate.
     */
    static final wa.f_2[] propertyDelegates = {l_2.ᵢ(BottomBarActionFragment.class, "viewBinding", "getViewBinding()Lnet/idik/timo/ui/databinding/FragmentBottomBarActionBinding;", 0)};

    public BottomBarActionFragment() {
        super(ui.R.layout.fragment_bottom_bar_action);
        // The same ownerProducer is wrapped in a mode 1 producer for the owner and also given to
        // the factory producer, so both resolve against one owner source.
        producers.BottomBarViewModelProducer ownerProducer = new producers.BottomBarViewModelProducer(0, this);
        yl.e_2 creationScope = mm.b_2.ʿ(this);
        producers.BottomBarFactoryProducer producerFactory = new producers.BottomBarFactoryProducer(ownerProducer, creationScope);
        this.viewModel = v1_2.ʻ(this, r_2.ʼ(bottombar.BottomBarActionViewModel.class),
                new producers.BottomBarViewModelProducer(1, ownerProducer), producerFactory
        );

        oa.l_2 bindingFactory = v1.b_2.ʻ();
        this.viewBindingDelegate = by.kirich1409.viewbindingdelegate.b_2.ʼ(this, new binders.FragmentBinders(1), bindingFactory);

        // The returned launcher is kept in a field because launchWithTransition launches with it
        // later.
        this.resultLauncher = launcher.ResultLaunchers.register(this, new BottomBarResultCallback(this, 0));
        g0_2.ᐧᐧ(w_2.ʿ(this), null, null, new BottomBarStateCollector(this, null), 3);
    }

    /**
     * Calls copyText directly, skipping the resumed, visible and menu-visible checks that
     * showCopyButton applies.
     */
    public static void checkClipboard(BottomBarActionFragment fragment) {
        fragment.copyText();
    }

    /**
     * Reads the state's current value at call time; if it is not a NotebookState or has no
     * notebook, nothing opens. Passes null as the third argument, where openTodoEditor passes "- [
     * ] ".
     */
    public static void openNoteEditor(BottomBarActionFragment fragment) {
        Object value = ((bottombar.BottomBarActionViewModel) fragment.viewModel.getValue()).getState().getValue();
        states.NotebookState state;
        if (value instanceof states.NotebookState) {
            state = (states.NotebookState) value;
        } else {
            state = null;
        }
        if (state != null) {
            Notebook notebook = state.getNotebook();
            if (notebook != null) {
                FragmentActivity activity = fragment.requireActivity();
                fragment.startActivity(editor.EditorIntents.newIntent(activity, notebook, null));
            }
        }
    }

    public static void openTodoEditor(BottomBarActionFragment fragment) {
        Object value = ((bottombar.BottomBarActionViewModel) fragment.viewModel.getValue()).getState().getValue();
        states.NotebookState state;
        if (value instanceof states.NotebookState) {
            state = (states.NotebookState) value;
        } else {
            state = null;
        }
        if (state != null) {
            Notebook notebook = state.getNotebook();
            if (notebook != null) {
                FragmentActivity activity = fragment.requireActivity();
                fragment.startActivity(editor.EditorIntents.newIntent(activity, notebook, "- [ ] "));
            }
        }
    }

    /**
     * The transition override comes after the launch, because overridePendingTransition applies to
     * the transition just started.
     */
    public static void launchWithTransition(BottomBarActionFragment fragment) {
        launcher.ResultLaunchers.from(fragment).launch(fragment.resultLauncher);
        fragment.requireActivity().overridePendingTransition(ui.R.anim.activity_open_enter, ui.R.anim.activity_open_exit);
    }

    public static final bottombar.BottomBarActionViewModel access$getViewModel(BottomBarActionFragment fragment) {
        return (bottombar.BottomBarActionViewModel) fragment.viewModel.getValue();
    }

    public static final FragmentBottomBarActionBinding access$getViewBinding(BottomBarActionFragment fragment) {
        return fragment.getViewBinding();
    }

    /**
     * Each call goes through the delegate with property key 0, rather than caching the binding in
     * this class.
     */
    private FragmentBottomBarActionBinding getViewBinding() {
        wa.f_2 property = propertyDelegates[0];
        return (FragmentBottomBarActionBinding) viewBindingDelegate.ʻ(this, property);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops clipboard callbacks before the view goes
        // away, since copyText and hideCopyButton both touch the binding.
        clipboard.ClipboardMonitor.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewBinding().newNoteButton.setOnClickListener(new BottomBarClickListener(this, 0));
        getViewBinding().newTodoButton.setOnClickListener(new BottomBarClickListener(this, 1));
        getViewBinding().actionButton.setOnClickListener(new BottomBarClickListener(this, 2));
        getViewBinding().menuButton.setOnClickListener(new BottomBarClickListener(this, 3));
        // The posted runnable runs later on the UI thread, after onViewCreated has returned.
        getViewBinding().container.post(new androidx.activity.b_2(6, this));
        clipboard.ClipboardMonitor.register(this);
    }

    @Override
    public void showCopyButton() {
        // A clipboard change is acted on only when the fragment is resumed, visible and has its
        // menu visible; otherwise the copy button is left as it was.
        if (isMenuVisible() && isResumed() && isVisible()) {
            copyText();
        }
    }

    @Override
    public void hideCopyButton() {
        getViewBinding().copyButton.setVisibility(View.GONE);
    }

    /**
     * Returns early when detached or when no clipboard text is read. The click action captures the
     * text read now, so newer clipboard content needs another call to be picked up.
     */
    private void copyText() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        String text = clip.ClipboardReader.readText(activity);
        if (text == null) return;
        getViewBinding().copyButton.setVisibility(View.VISIBLE);
        AppCompatImageView copyButton = getViewBinding().copyButton;
        views.ClickActions.setOnClickAction(copyButton, this, new CopyButtonAction(this, text, null), true);
    }

}
