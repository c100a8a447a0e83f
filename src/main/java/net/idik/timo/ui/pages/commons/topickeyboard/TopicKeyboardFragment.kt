/*
 * Shows the topic keyboard sheet inside slidingLayout, with its content drawn by Compose into
 * composeView. Each slide offset goes to the activity-scoped view model, clamped at zero, and the
 * same offset turns a back-press callback on or off. Two coroutines started at construction on the
 * fragment's lifecycle scope run TopicInfo and collectKeyboardState. The sheet callback is
 * attached in onViewCreated and detached in onDestroyView, so it never outlives the view it
 * reaches through.
 */
package net.idik.timo.ui.pages.commons.topickeyboard

import ae.BottomSheetCallback
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import dy.TopicInfo
import dy.TopicKeyboardContent
import dy.collectKeyboardState
import iy.TopicKeyboardViewModel
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.FragmentTopicKeyboardBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sf.viewBinding
import zw.BaseFragment

class TopicKeyboardFragment : BaseFragment(R.layout.fragment_topic_keyboard) {
    private val viewModel: TopicKeyboardViewModel by activityViewModel()
    private val viewBinding by viewBinding(FragmentTopicKeyboardBinding::bind)

    init {
        // lifecycleScope follows the fragment, not its view, so these coroutines keep running when
        // the view is recreated.
        lifecycleScope.launch { TopicInfo() }
        lifecycleScope.launch { collectKeyboardState() }
    }

    /**
     * Enabled only while the sheet is open, so back collapses an open sheet and otherwise
     * reaches other callbacks.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewBinding.slidingLayout.collapseSheet()
        }
    }

    private val keyboardStateCallback = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Negative offsets are reported as 0, so -0.3 becomes 0f while 0.4 stays 0.4.
            viewModel.onSlide(if (slideOffset <= 0) 0f else slideOffset)
            // An offset of exactly 0 counts as closed.
            backPressedCallback.isEnabled = slideOffset > 0
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.slidingLayout.addBottomSheetCallback(keyboardStateCallback)

        viewBinding.composeView.setContent {
            TopicKeyboardContent()
        }
    }

    override fun onDestroyView() {
        // Removed before super so that viewBinding can still be read.
        viewBinding.slidingLayout.removeBottomSheetCallback(keyboardStateCallback)
        super.onDestroyView()
    }
}
