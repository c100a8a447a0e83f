/*
 * Shows the notice screen by inflating fragment_notice and, once its view exists, binding two
 * StorageViewModel LiveData streams and a click handler on the notice layout. The observers are
 * tied to viewLifecycleOwner, so they stop when the view is destroyed and are added again for each
 * new view.
 */
package net.idik.timo.ui.home.now

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BaseFragment
import app.gallery.ViewUpdateObserver
import app.handlers.ClickDispatcher
import app.handlers.StorageViewModel
import app.handlers.ViewModelObserver
import net.idik.timo.R

class NoticeFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_notice, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No locking is needed because the only read is in onViewCreated on the main thread. The cast
     * throws if the returned object is not a StorageViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, StorageViewModel::class) as StorageViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.storageStatus.observe(viewLifecycleOwner, ViewUpdateObserver(this, 1))
        viewModel.statusMessage.observe(viewLifecycleOwner, ViewModelObserver(this, 0))

        val layoutNotice = requireView().findViewById<LinearLayoutCompat>(R.id.noticeLayout)
        layoutNotice.setOnClickListener(ClickDispatcher(this, 0))
    }
}
