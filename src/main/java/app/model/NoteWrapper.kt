/*
 * Wraps a Note as a TypedItem whose type is taken from the note.
 */
package app.model

import app.model2.Note

data class NoteWrapper(val note: Note) : TypedItem(note.type)
