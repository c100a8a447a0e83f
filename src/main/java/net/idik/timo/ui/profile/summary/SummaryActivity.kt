/*
 * Shows note counts on a summary screen. Six LiveData streams of the NotesViewModel taken from
 * Koin each get their own observer class. Every observer receives this activity, which lets it
 * look up views through findCachedView, and the one DecimalFormat built in onCreate. Each stream
 * is observed with the activity as lifecycle owner, so updates stop when the screen is destroyed.
 */
package net.idik.timo.ui.profile.summary

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import org.koin.android.ext.android.getKoin
import net.idik.timo.R
import notes.viewmodel.ArticleCountObserver
import notes.viewmodel.AccountCountObserver as Type1NotesObserver
import notes.viewmodel.ImageCountObserver as Type3NotesObserver
import notes.viewmodel.LinkCountObserver as Type2NotesObserver
import notes.viewmodel.NoteCountObserver as Type0NotesObserver
import notes.viewmodel.NotesViewModel
import notes.viewmodel.TopicCountObserver as AllNotesObserver
import java.text.DecimalFormat

@SlideTransition
class SummaryActivity : BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    /**
     * Delegates to findCachedView, so both names return the same view, or null when the id is not
     * in activity_summary.
     */
    fun findCachedViewById(id: Int): android.view.View? = findCachedView(id)

    /**
     * With NONE there is no locking. The first read is in onCreate on the main thread, which
     * resolves the view model from Koin once.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<NotesViewModel>(NotesViewModel::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary)
        // Groups digits in threes, for example 1234567 becomes "1,234,567" and 0 stays "0". The
        // separator comes from the default locale.
        val formatter = DecimalFormat("###,###,###")
        // setContentView must run first, so the observers can find their views when a value
        // arrives.
        viewModel.type0Notes.observe(this, Type0NotesObserver(this, formatter))
        viewModel.type1Notes.observe(this, Type1NotesObserver(this, formatter))
        viewModel.type4Notes.observe(this, ArticleCountObserver(this, formatter))
        viewModel.allNotes.observe(this, AllNotesObserver(this, formatter))
        viewModel.type2Notes.observe(this, Type2NotesObserver(this, formatter))
        viewModel.type3Notes.observe(this, Type3NotesObserver(this, formatter))
    }

    companion object
}
