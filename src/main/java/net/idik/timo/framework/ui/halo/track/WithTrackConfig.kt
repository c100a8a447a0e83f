/*
 * Tracking settings that compare by value. equals checks all three properties, and hashCode mixes
 * the same three, so equal configs hash alike and can serve as map keys.
 */
package net.idik.timo.framework.ui.halo.track

import gw.TrackConfig

class WithTrackConfig(
    override val trackName: String?,
    override val trackParams: Map<*, *>?,
    override val trackEnabled: Boolean
) : TrackConfig {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithTrackConfig) return false
        if (trackEnabled != other.trackEnabled) return false
        if (trackName != other.trackName) return false
        return trackParams == other.trackParams
    }

    override fun hashCode(): Int {
        var result = trackEnabled.hashCode()
        // A null name or params adds 0. For example, enabled true with both null gives 1231*31*31
        // = 1182991.
        result = 31 * result + (trackName?.hashCode() ?: 0)
        result = 31 * result + (trackParams?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels carry underscored names that differ from the property names.
     */
    override fun toString(): String =
        "WithTrackConfig(_isTrackEnabled=" + trackEnabled + ", _trackName=" + trackName + ", _trackParams=" + trackParams + ")"
}
