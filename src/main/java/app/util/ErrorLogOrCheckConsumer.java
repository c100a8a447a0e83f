/*
 * Mirrors CheckOrLogConsumer with the kinds swapped: here kind 0 dismisses the current SimpleHud
 * and any other kind ignores the argument.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class ErrorLogOrCheckConsumer implements f_2 {
    public static final ErrorLogOrCheckConsumer LOGGING;
    public static final ErrorLogOrCheckConsumer CHECKING;
    public final int kind;

    public ErrorLogOrCheckConsumer(int kind) {
        this.kind = kind;
    }

    static {
        // LOGGING gets kind 0, so ActivityRetrySingleTransformer's doOnSuccess with it dismisses
        // the HUD, while CHECKING, with kind 1, does nothing.
        LOGGING = new ErrorLogOrCheckConsumer(0);
        CHECKING = new ErrorLogOrCheckConsumer(1);
    }

    @Override
    public final void accept(Object e) {
        switch (kind) {
            case 0:
                SimpleHud.dismissCurrent();
                break;
            default:
                // The error is ignored.
                break;
        }
    }
}
