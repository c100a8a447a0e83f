package net.idik.timo.ui.profile.summary

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import di.containerOf
import net.idik.timo.R
import notes.AllNotesObserver
import notes.viewmodel.NotesViewModel
import notes.Type0NotesObserver
import notes.Type1NotesObserver
import notes.Type3NotesObserver
import notes.Type4NotesObserver
import stats.FormattedCountObserver
import java.text.DecimalFormat

@SlideTransition
class SummaryActivity : BaseActivity() {

    /**
     * Resolved on first use in onCreate. NONE skips locking because it is only read on the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        containerOf(this).registry.rootScope.get<NotesViewModel>(NotesViewModel::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary)
        // Digits are grouped in threes, e.g. 1234567 becomes "1,234,567" where the locale uses
        // commas. One formatter is shared by every count observer below.
        val formatter = DecimalFormat("###,###,###")
        viewModel.type0Notes.observe(this, Type0NotesObserver(this, formatter))
        viewModel.type1Notes.observe(this, Type1NotesObserver(this, formatter))
        viewModel.type2Notes.observe(this, FormattedCountObserver(this, formatter, 1))
        viewModel.allNotes.observe(this, AllNotesObserver(this, formatter))
        viewModel.type4Notes.observe(this, Type4NotesObserver(this, formatter))
        viewModel.type3Notes.observe(this, Type3NotesObserver(this, formatter))
    }

    companion object
}
