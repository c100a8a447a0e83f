package app.collections;

public interface CompositeIndexed<T> extends IndexedCollection<T>, kj.c_2 {}
