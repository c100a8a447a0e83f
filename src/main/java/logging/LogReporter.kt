package logging

import app.data.AccountRepository

/**
 * The app's log reporter, made once by AppModule over the account repository (whose user the
 * reports belong to) and handed to the view models that report.
 */
class LogReporter(private val accountRepository: AccountRepository)
