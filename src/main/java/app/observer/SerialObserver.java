/*
 * Wraps an Observer so that onNext, onError and onComplete calls arriving from several threads
 * reach the downstream one at a time and in order. The first caller to find emitting false
 * delivers its signal outside the lock. Callers that arrive meanwhile append to queue, which the
 * delivering caller drains before clearing emitting. The monitor of this guards emitting and
 * queue, while the volatile done lets calls after termination return without locking.
 */
package app.observer;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Observer that serializes access to its downstream, making it as a single-producer-single-consumer.
 *
 * @param <T> the value type
 */
public final class SerialObserver<T> implements Observer<T>, Disposable {

  final Observer<? super T> downstream;

  Disposable upstream;

  boolean emitting;

  AppendOnlyLinkedArrayList<Object> queue;

  volatile boolean done;

  public SerialObserver(Observer<? super T> downstream) {
    this.downstream = downstream;
  }

  @Override
  public void onSubscribe(Disposable d) {
    if (DisposableHelper.validate(this.upstream, d)) {
      this.upstream = d;

      // Downstream receives this wrapper rather than upstream, so its dispose and isDisposed calls
      // are forwarded to upstream.
      downstream.onSubscribe(this);
    }
  }

  @Override
  public void onNext(T t) {
    if (done) {
      return;
    }
    if (t == null) {
      upstream.dispose();
      onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
      return;
    }
    synchronized (this) {
      // Re-checked under the lock because another thread may have terminated since the unlocked
      // check above.
      if (done) {
        return;
      }
      if (emitting) {
        AppendOnlyLinkedArrayList<Object> q = queue;
        if (q == null) {
          q = new AppendOnlyLinkedArrayList<Object>(4);
          queue = q;
        }
        q.add(t);
        return;
      }
      emitting = true;
    }
    // Delivered outside the lock, so concurrent callers only queue their values instead of waiting
    // on downstream.
    downstream.onNext(t);
    for (; ; ) {
      AppendOnlyLinkedArrayList<Object> q;
      synchronized (this) {
        // The whole list is taken and emitting is cleared inside the lock. A value queued
        // concurrently is therefore either drained by this loop or finds emitting false and
        // delivers itself.
        q = queue;
        if (q == null) {
          emitting = false;
          return;
        }
        queue = null;
      }

      // accept returns true once it reaches a terminal notification, and emitting then stays true.
      if (q.accept(downstream)) {
        return;
      }
    }
  }

  @Override
  public void onError(Throwable t) {
    if (done) {
      RxJavaPlugins.onError(t);
    } else {
      boolean reportError;
      synchronized (this) {
        if (done) {
          reportError = true;
        } else {
          if (emitting) {
            done = true;
            AppendOnlyLinkedArrayList<Object> q = queue;
            if (q == null) {
              q = new AppendOnlyLinkedArrayList<Object>(4);
              queue = q;
            }

            // Put in the first slot so that the drain delivers the error ahead of any values still
            // queued.
            q.setFirst(NotificationLite.error(t));
            return;
          }
          reportError = false;
          done = true;
          emitting = true;
        }
      }

      if (reportError) {
        RxJavaPlugins.onError(t);
      } else {
        downstream.onError(t);
      }
    }
  }

  @Override
  public void onComplete() {
    if (done) {
      return;
    }
    synchronized (this) {
      if (done) {
        return;
      }
      if (emitting) {
        AppendOnlyLinkedArrayList<Object> q = queue;
        if (q == null) {
          q = new AppendOnlyLinkedArrayList<Object>(4);
          queue = q;
        }
        q.add(NotificationLite.COMPLETE);
        return;
      }

      done = true;
      emitting = true;
    }

    downstream.onComplete();
  }

  @Override
  public void dispose() {
    upstream.dispose();
  }

  @Override
  public boolean isDisposed() {
    return upstream.isDisposed();
  }
}
