package gw

/** An action's analytics config: event name, params, on/off (the actions read them as eventName, params, enabled). */
interface TrackConfig {
    val trackName: String?
    val trackParams: Map<*, *>?
    val trackEnabled: Boolean

    val eventName: String? get() = trackName
    @Suppress("UNCHECKED_CAST")
    val params: Map<String, Any?>? get() = trackParams as Map<String, Any?>?
    val enabled: Boolean get() = trackEnabled
}
