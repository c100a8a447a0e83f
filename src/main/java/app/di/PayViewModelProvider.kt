/*
 * Wraps the PaymentApi client, bound in NetworkModule, in a new PayViewModel.
 */
package app.di

import app.cloud.PaymentApi
import app.pay.PayViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PayViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = PayViewModel(scope.get<PaymentApi>())
}
