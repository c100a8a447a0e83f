/*
 * Shared consumer that dismisses the current SimpleHud and ignores its argument;
 * ActivityRetrySingleTransformerAlt passes it to doOnSuccess, so the emitted value is unused.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class IgnoreErrorConsumerObj implements f_2 {
    public static final IgnoreErrorConsumerObj INSTANCE = new IgnoreErrorConsumerObj();

    private IgnoreErrorConsumerObj() {
    }

    @Override
    public final void accept(Object e) {
        SimpleHud.dismissCurrent();
    }
}
