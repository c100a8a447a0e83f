/*
 * A Scheduler subclass whose only member is INITIAL_STATE, zero.
 */
package app.task;

import io.reactivex.Scheduler;

public final class Defaults extends Scheduler {

  public static final int INITIAL_STATE = 0;
}
