/*
 * Routes Koin log messages to Android's Log under the tag "[Koin]". A message is dropped when its
 * level ranks below the configured one in enum order, e.g. a DEBUG message when the logger is set
 * to INFO.
 */
package app.logging

import android.util.Log

import org.koin.core.logger.Logger as BaseLogger
import org.koin.core.logger.Level as LogLevel

class AndroidKoinLogger(level: LogLevel) : BaseLogger(level) {
    override fun log(level: LogLevel, msg: String) {
        if (this.level <= level) {
            when (level) {
                LogLevel.DEBUG -> Log.d("[Koin]", msg)
                LogLevel.INFO  -> Log.i("[Koin]", msg)
                LogLevel.ERROR -> Log.e("[Koin]", msg)
                else           -> Log.e("[Koin]", msg)
            }
        }
    }
}
