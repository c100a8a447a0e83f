/*
 * Fixed pool whose slots are pre-filled with newly built Arc objects.
 */
package app.pool;

import geometry.Arc;

final class ArcPool extends FixedPool {
    @Override
    protected final Object create() {
        return new Arc();
    }
}
