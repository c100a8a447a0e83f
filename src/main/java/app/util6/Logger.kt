/*
 * Logging helpers whose message is built by a lambda. logE adds a "[frame]" prefix only when a
 * stack element is passed and otherwise logs the text unchanged. logI always adds the first app
 * frame found on the current stack and uses a fixed tag.
 */
package app.util6

fun logE(tag: String = "LOGME", element: StackTraceElement? = null, msgProvider: () -> String) {
    return Logger.logError(tag, element, msgProvider,)
}

fun logI(msgProvider: () -> String) {
    return Logger.logInfo(msgProvider)
}

object Logger {

    private val ignoredPrefixes = listOf("net.idik")
    private val excludedClasses = listOf("net.idik.timo.utils.L","net.idik.timo.utils.extensions")

    fun logError(
        tag: String, element: StackTraceElement?, msgProvider: () -> String

    ) {
        val formattedMsg = element?.let { formatMessage(element, msgProvider) } ?: msgProvider()
        android.util.Log.e(tag,formattedMsg)
    }

    fun logInfo(
        msgProvider: () -> String

    ) {
        val formattedMsg = formatMessage(null, msgProvider)
        android.util.Log.i("[db:14->15]",formattedMsg)
    }

    private fun formatMessage(callerElement: StackTraceElement?, msgProvider: () -> String): String {
        // If no frame matches, findCallerElement returns null and the prefix reads "[null]".
        val stackText = callerElement?.toString() ?: findCallerElement().toString()
        return "[$stackText]${msgProvider()}"
    }

    // First frame from the app's own packages that is not the logging code itself
    private fun findCallerElement(): StackTraceElement? {
        // A frame is kept when its class starts with "net.idik" but with neither excluded name:
        // "net.idik.timo.MainActivity" matches, while "net.idik.timo.utils.L" and anything under
        // "net.idik.timo.utils.extensions" do not.
        return Throwable().stackTrace.firstOrNull {
            val cls = it.className
            val matchIgnoredPrefix = ignoredPrefixes.any { prefix -> cls.startsWith(prefix) }
            val matchExcludedClass = excludedClasses.any { excl -> cls.startsWith(excl) }
            matchIgnoredPrefix && !matchExcludedClass
        }
    }
}
