package track

/** An action of the newer version's MVI stores that analytics may record: event name, params, on/off. */
interface Trackable {
    fun trackEventName(): String?
    fun trackParams(): Map<String, Any?>?
    fun isTrackEnabled(): Boolean
}
