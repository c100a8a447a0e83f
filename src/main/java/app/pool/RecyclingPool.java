/*
 * Stack-style pool that starts with ten created objects. acquire hands out the slot at top and
 * moves top up, and release moves top down and stores the item there. The next acquire therefore
 * returns the most recently released item.
 */
package app.pool;

import pools.Pool;

public abstract class RecyclingPool<E> implements Pool<E> {
    private Object[] items = null;
    private int top;
    private int capacity;

    protected abstract E create();

    public RecyclingPool() {
        int i = 0;
        this.top = 0;
        Object[] initial = new Object[10];
        for (; i < 10; i++) {
            initial[i] = create();
        }
        this.items = initial;
        this.capacity = 10;
    }

    public final E acquire() {
        int index = this.top;
        int oldCapacity = this.capacity;
        // When every slot is handed out, capacity doubles. For example, with capacity 10 and top
        // 10, the new array has 20 slots, every one refilled by create (the copied ones too), and
        // grown[10] is returned.
        if (index >= oldCapacity) {
            int newCapacity = oldCapacity * 2;
            Object[] grown = new Object[newCapacity];
            Object[] old = this.items;
            int i = 0;
            if (old != null) {
                System.arraycopy(old, 0, grown, 0, oldCapacity);
            }
            for (; i < newCapacity; i++) {
                grown[i] = create();
            }
            this.items = grown;
            this.capacity = newCapacity;
        }
        return (E) this.items[this.top++];
    }

    public final void release(E item) {
        // Releasing more items than were acquired drives top below zero and throws
        // ArrayIndexOutOfBoundsException.
        this.items[--this.top] = item;
    }
}
