package fj

/** Koin's Scope (org.koin.core.scope.Scope), the definitions' first argument. */
typealias a_2 = org.koin.core.scope.Scope
