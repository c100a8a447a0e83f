package app.collections;

import ra.k_2;

public interface Matcher2<T> extends k_2<T> {

    boolean matches(T object);
}
