package cj

/** Koin's DefinitionParameters (org.koin.core.parameter.DefinitionParameters), the definitions' second argument. */
typealias a_2 = org.koin.core.parameter.DefinitionParameters
