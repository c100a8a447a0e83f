package app.di

import org.koin.core.definition.Definition

// Bound as a single TextHolder (NetworkModule), so text set anywhere reaches HeaderInterceptor's
// next Authorization header.
internal val AuthTokenStoreDef: Definition<TextHolder> = { TextHolder() }
