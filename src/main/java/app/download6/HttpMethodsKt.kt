/*
 * Returns true for any method name except exactly "GET" and "HEAD".
 */
package app.download6

fun requiresBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}
