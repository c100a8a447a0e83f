/*
 * Holds four process-wide Scheduler instances, built once in the static initializer by passing one
 * Callable supplier to each matching SchedulerHooks init method, and returned unchanged by the
 * getters. Each supplier reads a holder class's INSTANCE, so the underlying task object is created
 * only when that holder class is first loaded.
 */
package constants;

import app.task.IoTask;
import app.task.NewThreadTask;
import app.task.SelectWordAction;
import app.task.SingleTask;

import hooks.SchedulerHooks;

import scheduling.Scheduler;

import java.util.concurrent.Callable;

public final class Schedulers {


	public static final int NONE = 0;
	final static Scheduler io;
	final static Scheduler newThread;
	final static Scheduler single;
	final static Scheduler computation;

	static {
		computation = SchedulerHooks.initComputation(new ComputationSupplier());
		io = SchedulerHooks.initIo(new IoSupplier());
		newThread = SchedulerHooks.initNewThread(new NewThreadSupplier());
		single = SchedulerHooks.initSingle(new SingleSupplier());
	}

	public static Scheduler getIo() {
		return io;
	}

	public static Scheduler getNewThread() {
		return newThread;
	}

	public static Scheduler getSingle() {
		return single;
	}

	public static Scheduler getComputation() {
		return computation;
	}

	/**
	 * A Callable is handed to the hooks instead of a ready instance, so creation waits until
	 * call() runs; repeated calls return the same holder instance.
	 */
	static final class ComputationSupplier implements Callable {
		@Override
		public final Object call() {
			return ComputationHolder.INSTANCE;
		}
	}

	static final class IoSupplier implements Callable {
		@Override
		public final Object call() {
			return IoHolder.INSTANCE;
		}
	}

	static final class NewThreadSupplier implements Callable {
		@Override
		public final Object call() {
			return NewThreadHolder.INSTANCE;
		}
	}

	static final class SingleSupplier implements Callable {
		@Override
		public final Object call() {
			return SingleHolder.INSTANCE;
		}
	}

	/**
	 * The JVM runs each holder's static initializer once, even when several threads make the first
	 * call at the same time.
	 */
	static final class IoHolder {
		static final IoTask INSTANCE = new IoTask();
	}

	static final class NewThreadHolder {
		static final NewThreadTask INSTANCE = new NewThreadTask();
	}

	static final class SingleHolder {
		static final SingleTask INSTANCE = new SingleTask();
	}

	static final class ComputationHolder {
		static final SelectWordAction INSTANCE = new SelectWordAction();
	}

}
