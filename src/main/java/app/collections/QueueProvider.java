package app.collections;

import ra.h_2;

public interface QueueProvider<T> {
    h_2<T> getQueue();
}
