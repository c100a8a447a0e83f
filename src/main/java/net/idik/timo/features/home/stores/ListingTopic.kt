package net.idik.timo.features.home.stores

/** A topic of the newer version's home list, as ResortTopics carries it (its fields are not in the first commit). */
class ListingTopic
