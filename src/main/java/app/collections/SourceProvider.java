package app.collections;

import ra.o_2;

public interface SourceProvider<T> {
    o_2<T> getSource();
}
