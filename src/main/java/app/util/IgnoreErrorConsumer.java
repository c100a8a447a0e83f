/*
 * Shared consumer that dismisses the current SimpleHud whatever its argument is;
 * ActivityRetrySingleTransformerAlt uses it for errors.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class IgnoreErrorConsumer implements f_2 {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object e) {
        SimpleHud.dismissCurrent();
    }
}
