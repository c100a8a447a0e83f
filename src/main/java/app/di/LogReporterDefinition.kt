/*
 * Creates a LogReporter around the AccountRepository resolved from the scope.
 */
package app.di

import app.data.AccountRepository
import logging.LogReporter

internal object LogReporterDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      LogReporter(scope.get<AccountRepository>(AccountRepository::class, null, null))
}
