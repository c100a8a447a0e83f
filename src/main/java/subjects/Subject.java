/*
 * The common base for subjects, which act as both Observable and Observer.
 */
package subjects;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class Subject<T> extends Observable<T> implements Observer<T> {
    public final Subject<T> toSerialized() {
        // An existing SerializedSubject is returned as is; any other subclass must be a
        // PublishSubject, or the cast throws ClassCastException.
        return this instanceof SerializedSubject ? this : new SerializedSubject<T>((PublishSubject<T>) this);
    }
}
