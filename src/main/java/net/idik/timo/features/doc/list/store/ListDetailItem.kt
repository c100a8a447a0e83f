package net.idik.timo.features.doc.list.store

/** An item of the newer version's check-list doc, as UpdateListItems carries it (its fields are not in the first commit). */
class ListDetailItem
