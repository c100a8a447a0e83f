/*
 * Fixed pool whose slots are pre-filled with newly built Vector objects.
 */
package app.pool;

import drawing.Vector;

final class VectorPool extends FixedPool {
    @Override
    protected final Object create() {
        return new Vector();
    }
}
