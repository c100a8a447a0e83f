package app.cloud

import app.rx.observeOnMainCompletable
import app.rx.subscribeOnIo
import app.rx.toSingleOnMain

import ra.a0_2
import ra.a_2
import ra.e_2
import ra.f_2
import ra.v_2
import ra.z_2

import util.functional.h_2

class ErrorMappingTransformer<T : Any> : f_2, a0_2<T, T> {
    override fun ʻ(upstream: v_2<T>): z_2<T> {
        return MappedSingle(
            gb.f_2(upstream.toSingleOnMain(), UnauthorizedLogoutHandler),
            h_2<Throwable, Throwable>(ThrowableMapperTwo)
        )
    }

    /**
     * The mapper wraps the finished chain, so any error it emits, including one from the logout
     * consumer, is translated.
     */
    override fun ʽ(upstream: a_2): e_2 {
        return MappedCompletable(
            upstream
                .observeOnMainCompletable()
                .subscribeOnIo()
                .ˉ(UnauthorizedLogoutConsumer),
            h_2<Throwable, Throwable>(ThrowableMapperOne)
        )
    }
}
