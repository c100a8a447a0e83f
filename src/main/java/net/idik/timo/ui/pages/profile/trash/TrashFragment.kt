/*
 * Trash list screen with an options menu whose clear action asks for confirmation before emptying
 * the trash. The initializer enables the menu and starts collecting the view model's trash flow on
 * lifecycleScope. The list adapter is created lazily on first use. Clearing runs through
 * viewModelLazy.clearTrash only from the dialog's positive button.
 */
package net.idik.timo.ui.pages.profile.trash

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.FragmentTrashBinding
import support.viewBinding

class TrashFragment : BaseFragment(R.layout.fragment_trash) {

    private val viewModelLazy : TrashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TrashViewModel::class.java]
    }

    private val viewBinding by viewBinding(FragmentTrashBinding::bind, R.id.recyclerView)

    private val trashAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            // Returning true marks the long press as consumed, so it is not treated as a regular
            // click.
            setOnItemLongClickListener { _, _ ->
                true
            }
            setOnItemClickListener { _, _ ->

            }
        }
    }

    init {
        // Without this, the fragment's onCreateOptionsMenu is never called and the clear action
        // does not appear.
        setHasOptionsMenu(true)
        lifecycleScope.launch {
            viewModelLazy.trash.collect {
                
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_trash, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_clear -> {
                // The dialog cannot be dismissed by back or outside taps, so only one of its two
                // buttons closes it. Only the positive one clears the trash.
                AlertDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage("清空回收站后，回收站内的所有内容将被彻底删除。")
                    .setPositiveButton("确定清空回收站") { _, _ ->
                        viewModelLazy.clearTrash()
                    }
                    .setNegativeButton("取消") { _, _ -> }
                    .setCancelable(false)
                    .show()
                // The item counts as handled as soon as the dialog is shown, whatever the user
                // picks.
                true
            }
            else -> {
                // Any other menu item falls through to the base fragment handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
