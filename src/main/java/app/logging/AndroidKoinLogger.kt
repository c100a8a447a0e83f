package app.logging

import android.util.Log

import logger.BaseLogger
import logger.LogLevel

class AndroidKoinLogger(level: LogLevel) : BaseLogger(level) {
    override fun log(level: LogLevel, msg: String) {
        // Drops messages below the configured level. Any level other than DEBUG or INFO is logged
        // as an error.
        if (currentLevel() <= level) {
            when (level) {
                LogLevel.DEBUG -> Log.d("[Koin]", msg)
                LogLevel.INFO  -> Log.i("[Koin]", msg)
                LogLevel.ERROR -> Log.e("[Koin]", msg)
                else           -> Log.e("[Koin]", msg)
            }
        }
    }
}
