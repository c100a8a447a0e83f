/*
 * A Flowable subscriber that can also answer whether a given item matches.
 */
package app.collections;

import io.reactivex.FlowableSubscriber;

public interface Matcher2<T> extends FlowableSubscriber<T> {

    boolean matches(T object);
}
