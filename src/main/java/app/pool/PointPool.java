/*
 * Fixed pool whose slots are pre-filled with Point objects created at 0,0.
 */
package app.pool;

import geometry.Point;

final class PointPool extends FixedPool {
    @Override
    protected final Object create() {
        return new Point(0.0f, 0.0f);
    }
}
