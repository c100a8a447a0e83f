/*
 * Builds and starts coroutines: it creates a scope, runs a block undispatched in the caller's
 * context, launches a job, blocks the current thread until a block finishes, and runs a block in a
 * changed context. Each path wraps the caller's context or continuation in a coroutine object. It
 * then either calls the block directly on the current thread or hands it to the context's
 * interceptor to dispatch.
 */
package core;

import app.coroutine.ConstructorFunctionBody;
import app.download.DownloadUtilsKt;
import app.sync2.Unit;
import app.util4.CoreUtils;
import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;
import functions.Function2;
import java.util.Objects;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import lc.Intrinsics;

/**
 * A collection of top level functions that are related to coroutines builders.
 */
public final class CoroutineBuildersKt {
    public static final ContextScope createScope(CoroutineContext context) {
        Job.Key jobKey = Job.KEY;
        Job.Key key = Job.Key.INSTANCE;
        Dispatcher dispatcher = (Dispatcher) context;
        Objects.requireNonNull(dispatcher);
        // The context must be a Dispatcher or the cast above throws. A new job from createJob() is
        // added only when looking up the Job key finds nothing; otherwise the context is used
        // unchanged.
        CoroutineContext scopeContext = ContinuationInterceptor.Defaults.get(dispatcher, key) == null
                ? context.plus(SelectWordAction.createJob()) : context;
        return new ContextScope(scopeContext);
    }

    public static final Object startCoroutine(Function2 block, Continuation receiver) {
        ScopeCoroutine completion = new ScopeCoroutine<>(receiver.getContext(), receiver);
        return CoreUtils.callUndispatched(completion, completion, block);
    }

    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, int start, final Function2 block, int nullableType) {
        // The bits of nullableType mark defaulted arguments: bit 1 replaces the context with the
        // empty context and bit 2 forces start mode 1, so a value of 3 applies both defaults.
        if ((nullableType & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((nullableType & 2) != 0) {
            start = 1;
        }
        CoroutineContext newContext = CoroutineContexts.newContext(scope, context);
        // Start mode 0 throws a NullPointerException. Mode 2 builds a lazy coroutine that holds
        // the block, and every other mode builds a standalone coroutine.
        if (start == 0) {
            throw null;
        }
        AbstractCoroutine<Unit> coroutine;
        if (start == 2) {
            coroutine = new LazyCoroutine(newContext, block);
        } else {
            coroutine = new StandaloneCoroutine(newContext, true);
        }
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    public static void runBlocking(Function2 block) {
        Thread eventLoop = Thread.currentThread();
        ContinuationInterceptor.Key key = ContinuationInterceptor.KEY;
        EventLoop loop = EventLoopHolder.current();
        // The thread's event loop gets the default dispatcher added only when the loop is not that
        // dispatcher and the interceptor lookup finds nothing.
        CoroutineContext safeContext = loop != Dispatchers.getDefault() && ContinuationInterceptor.Defaults.get(loop, key) == null
                ? loop.plus(Dispatchers.getDefault()) : loop;
        BlockingCoroutine coroutine = new BlockingCoroutine<>(safeContext, eventLoop, loop);
        coroutine.start(1, coroutine, block);
        // Blocks the calling thread until the coroutine completes.
        coroutine.joinBlocking();
    }

    public static final Object withContext(CoroutineContext context, Function2 block,
                                           Continuation continuation) {
        Object result;
        final CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newContext = oldContext.plus(context);
        SelectWordAction.ensureActive(newContext);
        // There are three cases. An identical context runs the block directly in a scope
        // coroutine. A changed context with the same interceptor still runs on this thread, but
        // with the new thread-context values installed. A different interceptor dispatches the
        // block.
        if (newContext == oldContext) {
            ScopeCoroutine coroutine = new ScopeCoroutine<>(newContext, continuation);
            result = CoreUtils.callUndispatched(coroutine, coroutine, block);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.KEY;
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                UndispatchedCoroutine coroutine = new UndispatchedCoroutine<>(newContext, continuation);
                Object oldValue = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = CoreUtils.callUndispatched(coroutine, coroutine, block);
                } finally {
                    // Restoring in finally puts the thread's earlier context values back even when
                    // the block throws.
                    ThreadContextKt.restoreThreadContext(newContext, oldValue);
                }
            } else {
                DispatchedCoroutine coroutine = new DispatchedCoroutine<>(newContext, continuation);
                try {
                    DispatchedContinuationKt.resumeCancellableWith(ConstructorFunctionBody.intercepted(
                            ConstructorFunctionBody.createCoroutine(block, coroutine, coroutine)), Unit.INSTANCE, null);
                } catch (Throwable throwable) {
                    coroutine.resumeWith(DownloadUtilsKt.toFailure(throwable));
                    throw throwable;
                }
                result = coroutine.getResult();
            }
        }
        return result;
    }
}
