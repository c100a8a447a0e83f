package track

import net.idik.timo.framework.ui.halo.track.WithTrackConfig

/** Makes the track config of an action with these params (no event name; recording on). */
object TrackConfigs {
    fun create(params: Map<String, Any?>?): WithTrackConfig = WithTrackConfig(null, params, true)
}
