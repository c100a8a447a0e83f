package model

/** The date of a doc of the newer version, as the doc intents carry it (its fields are not in the first commit). */
class DocDate
