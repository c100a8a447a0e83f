package util.functional;

import app.sync2.Element;

/**
 * Takes three values of any type and builds one Element.
 */
public interface TriFunction<T1, T2, T3, R> {
    Element combine(Object o, Object o1, Object o2);
}
