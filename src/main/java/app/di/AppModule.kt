package app.di

import logging.LogReporter

object AppModule {

	// Builds the module and registers LogReporter as a single definition in its root scope
	val appModule = bj.a_2(false, false).also { module ->
		val rootScope = module.ʼ()
		val options = module.ʾ(false)
		// LogReporter is the only definition this module registers, using LogReporterDefinition.
		fj.b_2.ˆ(rootScope, yi.a_2(rootScope, LogReporter::class, LogReporterDefinition, 1, options))
	}
}
