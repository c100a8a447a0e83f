/*
 * Returns a new ThreadLocalRandomSource from each createRenderer call, and the method is final, so
 * subclasses cannot override it.
 */
package renderer

import app.random.Random2
import app.random2.ThreadLocalRandomSource
import app.suppress.ThrowableSuppressor

open class RendererFactory : ThrowableSuppressor() {
    final override fun createRenderer(): Random2 {
        return ThreadLocalRandomSource()
    }
}
