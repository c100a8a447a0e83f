/*
 * Shared consumer that dismisses the current SimpleHud and ignores its argument;
 * ActivityRetryTransformerAlt uses it for errors, which matches what completion does.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class IgnoreThrowableConsumer implements f_2 {
    public static final IgnoreThrowableConsumer INSTANCE = new IgnoreThrowableConsumer();

    private IgnoreThrowableConsumer() {
    }

    @Override
    public final void accept(Object t){
        SimpleHud.dismissCurrent();
    }
}
