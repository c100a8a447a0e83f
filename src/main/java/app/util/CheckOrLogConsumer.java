/*
 * Two shared consumers that differ only by kind: kind 0 does nothing with its argument, and any
 * other kind dismisses the current SimpleHud.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class CheckOrLogConsumer implements f_2 {
    public static final CheckOrLogConsumer CHECKING;
    public static final CheckOrLogConsumer LOGGING;

    public final int kind;

    public CheckOrLogConsumer(int kind) {
        this.kind = kind;
    }

    static {
        // Both instances are built in the static block when the class loads;
        // ActivityRetrySingleTransformer passes LOGGING (kind 1) to doOnError.
        CHECKING = new CheckOrLogConsumer(0);
        LOGGING = new CheckOrLogConsumer(1);
    }

    @Override
    public final void accept(Object e) {
        switch (kind) {

            case 0:
                // The error is ignored.
                break;

            // Any kind other than 0 takes this branch, including values such as 2 or -1 passed to
            // the public constructor.
            default:
                SimpleHud.dismissCurrent();
                break;
        }
    }
}
