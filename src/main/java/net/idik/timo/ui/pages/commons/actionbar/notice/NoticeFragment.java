/*
 * A notice fragment that resolves its view model lazily, binds its layout through a view-binding
 * delegate and attaches one click listener to the notice layout. At construction it also passes a
 * NoticeStateCollector for this fragment to a start-up call. The static access methods let classes
 * built with this fragment reach its private view model and binding.
 */
package net.idik.timo.ui.pages.commons.actionbar.notice;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.v1_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.w_2;

import base.BaseFragment;

import binders.FragmentBinders;

import by.kirich1409.viewbindingdelegate.e_2;

import e7.l_2;

import net.idik.timo.ui.databinding.FragmentNoticeBinding;

import pa.r_2;

import za.g0_2;

public final class NoticeFragment extends BaseFragment {

    private final ViewModelLazy viewModel;
    private final e_2 viewBindingDelegate;
    static final wa.f_2[] propertyDelegates = {l_2.ᵢ(NoticeFragment.class, "viewBinding", "getViewBinding()Lnet/idik/timo/ui/databinding/FragmentNoticeBinding;", 0)};
    /**
     * A public compile-time constant equal to 0.
     */
    public static final int initialTab = 0;

    public NoticeFragment() {
        super(ui.R.layout.fragment_notice);
        // A mode 0 producer is wrapped by a mode 1 producer and is also passed to the factory
        // producer, the same pattern BottomBarActionFragment uses.
        factories.NoticeViewModelProducer ownerProducer = new factories.NoticeViewModelProducer(0, this);
        yl.e_2 creationScope = mm.b_2.ʿ(this);
        factories.NoticeFactoryProducer producerFactory = new factories.NoticeFactoryProducer(ownerProducer, creationScope);
        this.viewModel = v1_2.ʻ(this, r_2.ʼ(notices.NoticeViewModel.class),
                new factories.NoticeViewModelProducer(1, ownerProducer), producerFactory
        );

        oa.l_2 bindingFactory = v1.b_2.ʻ();
        this.viewBindingDelegate = by.kirich1409.viewbindingdelegate.b_2.ʼ(this, new FragmentBinders(2), bindingFactory);
        g0_2.ᐧᐧ(w_2.ʿ(this), null, null, new NoticeStateCollector(this, null), 3);
    }

    public static final FragmentNoticeBinding access$getViewBinding(NoticeFragment fragment) {
        return fragment.getBinding();
    }

    public static final notices.NoticeViewModel access$getViewModel(NoticeFragment fragment) {
        return (notices.NoticeViewModel) fragment.viewModel.getValue();
    }

    private FragmentNoticeBinding getBinding() {
        return (FragmentNoticeBinding) viewBindingDelegate.ʻ(this, propertyDelegates[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SharedClickListener picks its action from an integer code. This screen uses 4, and the
        // data-access password screen uses 15 on the same class.
        getBinding().noticeLayout.setOnClickListener(new common.SharedClickListener(4, this));
    }
}
