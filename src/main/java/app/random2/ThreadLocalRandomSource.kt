@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : kotlin.random.AbstractPlatformRandom() {
  /**
   * Fetched on each call because the result is bound to the calling thread and must not be shared.
   */
  override val impl: Random get() = ThreadLocalRandom.current()
}
