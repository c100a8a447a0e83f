/*
 * An abstract integer source whose companion object acts as a default instance. The companion
 * forwards nextInt to a platform-provided Random2, which it fetches once when the companion is
 * initialised.
 */
package app.random

import app.platform.PlatformRandomProvider
import java.io.Serializable

abstract class Random2 {

    companion object Default : Random2(), Serializable {
        override fun nextInt(): Int = getPlatformRandom().nextInt()
        private val platformRandom = PlatformRandomProvider.instance.getPlatformRandom()
        fun getPlatformRandom() :Random2 {
            return platformRandom
        }
    }

    abstract fun nextInt(): Int
}
