/*
 * Turns text entered for a topic into a Note for the current user and saves it through the note
 * repository. buildNote() picks the note's form from how the text matches a link pattern.
 * saveNote() hands that one note to updateNotes as a one-element array and returns the
 * repository's Completable.
 */
package app.notes

import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.Topic
import app.util6.GsonHelper
import app.util6.LinkPatterns
import net.idik.timo.repository.db.entities.LinkInfo
import io.reactivex.Completable

class LinkViewModel(
    private val userRepository: AccountRepository,
    private val noteRepository: TopicNoteRepository
) : ViewModel() {

    companion object {
        // Note type 2 carries the serialized link, type 0 is plain text.
        fun buildNote(url: String, viewModel: LinkViewModel, topic: Topic, title: String): Note {
            val matcher = LinkPatterns.pattern.matcher(url)
            // There are three cases. If the whole text is a link, the result is a type 2 note with
            // only the link info. If a link is found inside longer text, the result is a type 2
            // note with the full text as its title. Otherwise the result is a type 0 note holding
            // the raw text.
            return if (matcher.matches()) {
                // value!! throws if observeUser() holds no user at this moment, so every branch
                // needs a current user.
                val user = viewModel.userRepository.observeUser().value!!
                val linkInfo = LinkInfo(matcher.group())
                Note(
                    topicId = topic.id,
                    userId = user.id,
                    type = 2,
                    content = GsonHelper.toJson(linkInfo)
                )
            } else if (matcher.find()) {
                val user = viewModel.userRepository.observeUser().value!!
                // After find(), group() returns only the found link substring, not the surrounding
                // text.
                val linkInfo = LinkInfo(matcher.group())
                Note(
                    topicId = topic.id,
                    userId = user.id,
                    type = 2,
                    title = url,
                    content = GsonHelper.toJson(linkInfo)
                )
            } else {
                val user = viewModel.userRepository.observeUser().value!!
                Note(
                    topicId = topic.id,
                    userId = user.id,
                    type = 0,
                    content = url
                )
            }
        }

        fun saveNote(
            viewModel: LinkViewModel,
            note: Note
        ): Completable {
            val completable = viewModel.noteRepository.updateNotes(
                arrayOf(note),
                false
            )
            return completable
        }
    }

}
