/*
 * Shows the subscription store screen. The constructor sets up a lazily created view model and
 * adapter, starts StoreLaunchBlock through CoroutineLauncher on a scope that l_2 gives for this
 * fragment, and registers an activity-result launcher. onViewCreated finds the required child
 * views, builds the binding, attaches the adapter to the list and binds AlipayClickBlock to the
 * alipayButton view. onDestroyView then detaches the adapter and drops the binding. Static
 * accessors expose the binding, adapter, view model and launcher outside the instance.
 */
package net.idik.timo.ui.pages.addons.store.subscription;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;
import androidx.recyclerview.widget.RecyclerView;

import async.CoroutineLauncher;

import base.BaseFragment;

import checks.NullChecks;

import clicks.ClickBinder;

import contract.StoreResultContract;

import res.Id;
import res.Layout;

import viewmodel.SubscriptionStoreViewModel;

import views.ViewLookup;

public final class SubscriptionStoreFragment extends BaseFragment {
    /**
     * Non-null only between a successful onViewCreated and the following onDestroyView.
     */
    private bindings.FourViewBinding binding;
    /**
     * Created on the first getValue, either in onViewCreated or through adapterOf, and kept for
     * the fragment's whole life.
     */
    private final lazyinit.LazyValue adapter;
    /**
     * Lazy with LazyMode.NONE; its initializer gets this fragment and the mode-0 function built
     * just above.
     */
    private final lazyinit.LazyValue viewModel;
    private final androidx.activity.result.ActivityResultLauncher activityResultLauncher;

    public SubscriptionStoreFragment() {
        super(Layout.fragment_subscription_store);
        // Mode 0 feeds the view-model initializer, and the mode-1 instance below builds the
        // adapter.
        shop.StoreFragmentFunction extrasProducer = new shop.StoreFragmentFunction(this, 0);
        this.viewModel = lazyinit.LazyValues.withMode(lazyinit.LazyMode.NONE, new shop.StoreViewModelInitializer(this, extrasProducer));
        adapter = lazyinit.LazyValues.of(new shop.StoreFragmentFunction(this, 1));

        // Started from the constructor, so it runs before any view or binding exists.
        CoroutineLauncher.launch(l_2.ˊ(this), null, null, new StoreLaunchBlock(this, null), 3);
        // Registered in the constructor because androidx requires result launchers to be
        // registered before the fragment is created; StoreResultCallback receives what
        // StoreResultContract parses.
        androidx.activity.result.ActivityResultLauncher registerForActivityResult = registerForActivityResult(new StoreResultContract(), new StoreResultCallback(this));
        NullChecks.checkExpression(registerForActivityResult, "registerForActivityResul…)\n            }\n        }");
        this.activityResultLauncher = registerForActivityResult;
    }

    public static final shop.SubscriptionAdapter adapterOf(SubscriptionStoreFragment fragment) {
        return (shop.SubscriptionAdapter) fragment.adapter.getValue();
    }

    public static final SubscriptionStoreViewModel viewModelOf(SubscriptionStoreFragment fragment) {
        return (SubscriptionStoreViewModel) fragment.viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        RecyclerView recyclerView;
        // A null binding means no view was bound, so there is no list to detach.
        bindings.FourViewBinding binding = this.binding;
        if (binding != null) {
            recyclerView = (RecyclerView) binding.fourthView;
        } else {
            recyclerView = null;
        }
        if (recyclerView != null) {
            // Detaching lets the adapter, which outlives the view, stop referencing the destroyed
            // list.
            recyclerView.setAdapter(null);
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        // i always holds the id being looked up, so the exception at the end names whichever view
        // was missing.
        int i = Id.alipayButton;
        LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(i, view);
        if (linearLayout != null) {
            i = Id.noticeTextView;
            TextView textView = (TextView) ViewLookup.findChildViewById(i, view);
            if (textView != null) {
                i = Id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(i, view);
                if (recyclerView != null) {
                    // The root view must be a LinearLayout, or this cast throws.
                    this.binding = new bindings.FourViewBinding(
                        (LinearLayout) view,
                        linearLayout,
                        textView,
                        recyclerView
                    );

                    // If nothing has asked for the adapter yet, this first use creates it.
                    recyclerView.setAdapter((shop.SubscriptionAdapter) this.adapter.getValue());

                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                    NullChecks.checkExpression(viewLifecycleOwner, "viewLifecycleOwner");
                    // Uses the view lifecycle owner, not the fragment, so the click binding
                    // follows the view's lifetime.
                    ClickBinder.bind(linearLayout, viewLifecycleOwner, new AlipayClickBlock(this, null), true);
                    return;
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the text view is absent, i is
        // noticeTextView and its resource name ends up in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static final androidx.activity.result.ActivityResultLauncher launcherOf(SubscriptionStoreFragment fragment) {
        return fragment.activityResultLauncher;
    }

    public static final bindings.FourViewBinding bindingOf(SubscriptionStoreFragment fragment) {
        return fragment.binding;
    }
}
