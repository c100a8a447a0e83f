/*
 * Fixed pool whose slots are pre-filled with newly built Line objects.
 */
package app.pool;

import geometry.Line;

final class LinePool extends FixedPool {
    @Override
    protected final Object create() {
        return new Line();
    }
}
