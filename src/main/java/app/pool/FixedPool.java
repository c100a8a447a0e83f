/*
 * Creates 100 objects up front and hands them out in order from a cursor. discardRecent moves the
 * cursor back three slots so those objects are returned again.
 */
package app.pool;

public abstract class FixedPool<E> {
    private final Object[] items = new Object[100];
    private int next;
    private final Object[] spare;

    protected abstract E create();

    public FixedPool() {
        for (int i = 0; i < 100; i++) {
            this.items[i] = create();
        }
        this.next = 0;
        this.spare = new Object[10];
    }

    public final E acquire() {
        // After 100 acquires without stepping back, the index runs past the array and throws
        // ArrayIndexOutOfBoundsException.
        return (E) this.items[this.next++];
    }

    public final void discardRecent() {
        this.next -= 3;
    }
}
