/*
 * Shows the notes in the trash as a list and lets the user empty the trash after a confirmation
 * dialog. onCreate builds the list from an adapter that shares the injected NoteViewModel, then
 * observes viewModel.notes with a ViewModelObserver. The single menu item opens a dialog whose
 * confirm button hands control to ConfirmDialogListener.
 */
package net.idik.timo.ui.trash

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SlideTransition
import app.base.StatefulActivity
import app.dialog.listeners.ConfirmDialogListener
import net.idik.timo.R
import app.handlers.ViewModelObserver
import org.koin.android.ext.android.inject
import trash.CancelClickListener
import app.notes3.NoteAdapter
import app.notes3.NoteViewModel

@SlideTransition
class TrashActivity : StatefulActivity() {

    val viewModel: NoteViewModel by inject()
    /**
     * The adapter is created lazily, on its first read in onCreate, so it and the view model it
     * shares are set up only once the activity is being built.
     */
    val adapter: NoteAdapter by lazy {
        NoteAdapter(this, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notes)

        // The loading state is shown before the list gets any notes.
        statefulLayout.showLoading()

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The observation is bound to this activity as its lifecycle owner.
        viewModel.notes.observe(this, ViewModelObserver(this, 6))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_trash, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuTrash -> {
                // Ask for confirmation before the trash is emptied for good
                AlertDialog.Builder(this).run {
                    setTitle("提示")
                    setMessage("清空回收站后，回收站内的所有内容将被彻底删除。")
                    setPositiveButton("确定清空回收站", ConfirmDialogListener(this@TrashActivity, 1))
                    setNegativeButton("取消", CancelClickListener.INSTANCE)
                    // Back presses and outside touches do not dismiss the dialog, so it closes
                    // only through one of the two buttons.
                    setCancelable(false)
                    show()
                }
                // Returning true marks the item as handled, so super is not called for it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
