/*
 * Fixed pool whose slots are pre-filled with newly built Rect objects.
 */
package app.pool;

import geometry.Rect;

final class RectPool extends FixedPool {
    @Override
    protected final Object create() {
        return new Rect();
    }
}
