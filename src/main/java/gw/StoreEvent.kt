package gw

/** An event sent to one of the newer version's MVI stores. */
interface StoreEvent
