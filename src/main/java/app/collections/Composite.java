package app.collections;

public interface Composite<T> extends ua.c_2, IndexedCollection<T> {
}
