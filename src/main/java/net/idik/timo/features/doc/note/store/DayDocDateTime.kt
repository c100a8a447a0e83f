package net.idik.timo.features.doc.note.store

/** The date and time of a doc of the newer version, as UpdateDate carries it (its fields are not in the first commit). */
class DayDocDateTime
