/*
 * Backs BaseRandom with a thread-local generator, so each thread gets its own java.util.Random,
 * created on that thread's first getRandom call.
 */
package app.random

import java.util.Random

internal class DefaultRandom : BaseRandom() {

    private val implStorage = RandomStorage()

    override fun getRandom(): Random = implStorage.get()


    /**
     * Holds one java.util.Random per thread.
     */
    private class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
