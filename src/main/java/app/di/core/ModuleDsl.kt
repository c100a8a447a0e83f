package app.di.core

import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel as koinViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** A module of the app's definitions: Koin's Module. */
typealias ModuleDef = Module

/**
 * The app's module DSL over Koin's (org.koin.dsl.module): `single<T>` and `viewModel<T>` take a
 * definition object (Scope, DefinitionParameters) -> instance and bind its result to T.
 */
class ModuleDsl(val module: Module) {

    inline fun <reified T> single(noinline definition: (Scope, DefinitionParameters) -> Any?) {
        module.single<T> { params -> definition(this, params) as T }
    }

    inline fun <reified T : ViewModel> viewModel(noinline definition: (Scope, DefinitionParameters) -> Any?) {
        module.koinViewModel<T> { params -> definition(this, params) as T }
    }
}

fun module(declaration: ModuleDsl.() -> Unit): ModuleDef =
    org.koin.dsl.module { ModuleDsl(this).declaration() }
