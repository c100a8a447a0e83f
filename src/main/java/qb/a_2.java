/*
 * Hands out RxJava's shared computation and io schedulers through two static getters, with no
 * instances.
 */
package qb;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** io.reactivex.schedulers.Schedulers under its obfuscated name. */
public final class a_2 {
    private a_2() {}

    public static Scheduler ʻ() { return Schedulers.computation(); }

    public static Scheduler ʼ() { return Schedulers.io(); }
}
