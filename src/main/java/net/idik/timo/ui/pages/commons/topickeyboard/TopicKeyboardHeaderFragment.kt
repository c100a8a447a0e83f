/*
 * Drives the header bar above the topic keyboard: it shows today's day of the month in a date
 * icon, wires buttons and two layouts to typed dispatch calls, and offers a copy button only when
 * the clipboard holds text. Two inputs refresh the copy button, the registered state listener and
 * keyboard visibility events, and a false state or a hidden keyboard hides it. The fragment
 * registers with KeyboardVisibilityMonitor in onViewCreated and removes itself from the tracker's
 * listeners in onDestroyView. A coroutine started at construction runs collectHeaderState.
 */
package net.idik.timo.ui.pages.commons.topickeyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import dy.HeaderCopyAction
import dy.collectHeaderState
import g.StateListener
import iy.TopicKeyboardViewModel
import j30.KeyboardVisibilityListener
import j30.KeyboardVisibilityMonitor
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.FragmentTopicKeyboardHeaderBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ow.bindClick
import sf.viewBinding
import v30.ClipboardHelper
import y40.registerListener
import zw.BaseFragment
import java.util.Calendar

class TopicKeyboardHeaderFragment : BaseFragment(R.layout.fragment_topic_keyboard_header),
    KeyboardVisibilityListener {

    private val viewModel: TopicKeyboardViewModel by activityViewModel()
    private val viewBinding by viewBinding(FragmentTopicKeyboardHeaderBinding::bind)

    /**
     * A true value refreshes the copy button from the clipboard, and false hides it.
     */
    private val stateListener: StateListener = registerListener {
        if (it) {
            updateCopyButton()
        } else {
            viewBinding.copyButton.visibility = View.GONE
        }
    }


    init {
        lifecycleScope.launch { collectHeaderState() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! fails at once if the inflated layout has no dateContainer.
        val dateContainer = viewBinding.dateContainer!!
        val todayIcon = LayoutInflater.from(context)
            .inflate(R.layout.item_keyboard_header_date_icon, dateContainer, false)
        // Day of the month in the default time zone, for example 7 on the seventh.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        todayIcon.findViewById<TextView>(R.id.dayTextView).setText(today.toString())
        dateContainer.addView(todayIcon)

        // Keeps these views' change animations from also animating their parents. Each view needs
        // a LayoutTransition set, or layoutTransition is null here.
        viewBinding.titleLayout.layoutTransition.setAnimateParentHierarchy(false)
        viewBinding.secondLayout.layoutTransition.setAnimateParentHierarchy(false)
        viewBinding.copyButton.layoutTransition.setAnimateParentHierarchy(false)
        viewBinding.thirdLayout.layoutTransition.setAnimateParentHierarchy(false)

        viewBinding.firstButton.setOnClickListener {
            dispatch<Left>()
        }
        viewBinding.secondButton.setOnClickListener {
            dispatch<Up>()
        }
        viewBinding.thirdButton.setOnClickListener {
            dispatch<Down>()
        }
        // These layouts send the same Down and Up actions as the third and second buttons.
        viewBinding.thirdLayout.setOnClickListener {
            dispatch<Down>()
        }
        viewBinding.secondLayout.setOnClickListener {
            dispatch<Up>()
        }

        viewBinding.fourthButton.setOnClickListener {
            dispatch<Normal>()
        }

        viewBinding.fifthButton.setOnClickListener {
            dispatch<Bold>()
        }

        viewBinding.sixthButton.setOnClickListener {
            dispatch<Important>()
        }
        viewBinding.seventhButton.setOnClickListener {
            dispatch<Bookmark>()
        }

        viewBinding.root.post({
        })

        KeyboardVisibilityMonitor.register(this)
    }

    override fun onDestroyView() {
        // Counterpart of register above; without it this fragment would stay in the tracker's list
        // after its view is gone.
        KeyboardVisibilityMonitor.tracker.listeners.remove(this)
        super.onDestroyView()
    }

    override fun onKeyboardShown() {
        // These checks keep a hidden or paused header from reading the clipboard.
        if (isMenuVisible && isResumed && isVisible) {
            updateCopyButton()
        }
    }

    override fun onKeyboardHidden() {
        viewBinding.copyButton.visibility = View.GONE
    }

    fun updateCopyButton() {
        // Returns with nothing changed when there is no activity or no clipboard text, so a button
        // already shown stays visible.
        val ctx = activity ?: return
        val text = ClipboardHelper.readText(ctx) ?: return

        viewBinding.copyButton.visibility = View.VISIBLE
        // Rebound on each refresh. The captured text is the clipboard text at this moment, not at
        // click time.
        viewBinding.copyButton.bindClick(this, true) {
            dispatch<HeaderCopyAction>(text)
        }
    }
}
