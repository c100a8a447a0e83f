/*
 * Arrow-switch twin of CheckOrLogConsumer: kind 0 ignores the argument, and any other kind
 * dismisses the current SimpleHud.
 */
package app.util;

import app.hud.SimpleHud;
import util.functional.f_2;

public final class CheckOrLogConsumerAlt implements f_2 {
    public static final CheckOrLogConsumerAlt CHECKING = new CheckOrLogConsumerAlt(0);
    public static final CheckOrLogConsumerAlt LOGGING = new CheckOrLogConsumerAlt(1);

    public final int kind;

    public CheckOrLogConsumerAlt(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object e) {
        switch (kind) {
            case 0 -> {
                // The error is ignored.
            }
            // ActivityRetryTransformer passes LOGGING, which has kind 1, so its errors end here.
            default -> SimpleHud.dismissCurrent();
        }
    }
}
