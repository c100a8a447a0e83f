/*
 * Single shared consumer whose accept does nothing with its argument; the private constructor
 * leaves INSTANCE as its only instance.
 */
package app.util;

import util.functional.f_2;

public final class CheckThrowableConsumer implements f_2 {
    public static final CheckThrowableConsumer INSTANCE = new CheckThrowableConsumer();

    private CheckThrowableConsumer() {
    }

    @Override
    public final void accept(Object t){
        // The error is ignored.
    }
}
