/*
 * Wraps reflected methods that create and close a session object, turning every failure into null
 * or false.
 */
package platform

import java.lang.reflect.Method

internal class ReflectiveSessionMethods(
    private val factoryMethod: Method?,
    private val setterMethod: Method?,
    private val closeMethod: Method?
) {
    fun createSession(): Any? {
        // If there is no factory method, or either call throws (including a null setter), null is
        // returned.
        if (factoryMethod != null) {
            try {
                val context = factoryMethod.invoke(null)
                setterMethod!!.invoke(context, "response.body().close()")
                return context
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun closeSession(sslContext: Any?): Boolean {
        // A null context, a null closeMethod or any thrown exception gives false; true is returned
        // only after close runs without throwing.
        if (sslContext == null) {
            return false
        }
        return try {
            closeMethod!!.invoke(sslContext)
            true
        } catch (e: Exception) {
            false
        }
    }
}
