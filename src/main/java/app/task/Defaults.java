package app.task;

import ra.u_2;

public final class Defaults extends u_2 {

  /**
   * Zero is the starting state value.
   */
  public static final int INITIAL_STATE = 0;
}
