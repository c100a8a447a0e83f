package app.di

import logging.LogReporter
import org.koin.core.module.Module

object AppModule {

	// Builds the module and registers LogReporter as a single definition in its root scope
	val appModule = Module(false, false).also { module ->
		// LogReporter is the only definition this module registers, using LogReporterDefinition.
		module.single<LogReporter> { params -> LogReporterDefinition(this, params) as LogReporter }
	}
}
