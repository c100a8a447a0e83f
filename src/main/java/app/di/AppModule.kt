package app.di

import logging.LogReporter
import org.koin.core.annotation.KoinInternal
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

object AppModule {

	// Builds the module and registers LogReporter as a single definition in its root scope
	@OptIn(KoinInternal::class)
	val appModule = Module(false, false).also { module ->
		val rootScope = module.rootScope
		val options = module.makeOptions(false)
		// LogReporter is the only definition this module registers, using LogReporterDefinition.
		module.definitions.addDefinition(BeanDefinition(rootScope, LogReporter::class, definition = LogReporterDefinition, kind = Kind.Single, options = options))
	}
}
