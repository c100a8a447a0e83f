/*
 * Implements both transformer interfaces, so one instance can be passed to compose on a Single or
 * a Completable. Each side wraps the scheduled upstream in a mapped source whose errors pass
 * through translate. Because doOnError sits before that wrapper, the logout handler sees the raw,
 * untranslated error.
 */
package app.cloud

import app.rx.observeOnMainCompletable
import app.rx.subscribeOnIo
import app.rx.toSingleOnMain

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

import io.reactivex.functions.Function

class ErrorMappingTransformer<T : Any> : CompletableTransformer, SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        return MappedSingle(
            upstream.toSingleOnMain().doOnError(UnauthorizedLogoutHandler.INSTANCE),
            Function<Throwable, Throwable>(ThrowableMapperTwo)
        )
    }

    override fun apply(upstream: Completable): CompletableSource {
        // The Completable side uses its own scheduling helpers and its own logout consumer,
        // separate from the Single side.
        return MappedCompletable(
            upstream
                .observeOnMainCompletable()
                .subscribeOnIo()
                .doOnError(UnauthorizedLogoutConsumer.INSTANCE),
            Function<Throwable, Throwable>(ThrowableMapperOne)
        )
    }
}
