/*
 * Fixed pool whose slots are pre-filled with newly built Quad objects.
 */
package app.pool;

import geometry.Quad;

final class QuadPool extends FixedPool {
    @Override
    protected final Object create() {
        return new Quad();
    }
}
