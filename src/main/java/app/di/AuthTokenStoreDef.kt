package app.di

import org.koin.dsl.module

internal val AuthTokenStoreDef = module {
    // A single TextHolder, so text set anywhere reaches HeaderInterceptor's next Authorization
    // header.
    single<TextHolder> { TextHolder() }
}
