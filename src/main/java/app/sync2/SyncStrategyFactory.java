/*
 * Builds a LazyValue strategy from a mode number by looking it up in BaseStrategyFactory's mode
 * table, giving a default, local or remote strategy that holds the success callback. createDefault
 * skips the lookup.
 */
package app.sync2;

import functions.a_2;

import kotlin.NoWhenBranchMatchedException;

import lc.l_2;

public final class SyncStrategyFactory extends BaseStrategyFactory {

    public static LazyValue createForMode(int mode, a_2 successCallback) {
        l_2.ʻ(mode, "mode");
        // The mode is looked up in the mode table; 0 stands for no mode.
        int[] mapping = BaseStrategyFactory.ModeMapping.MODE_INDEX;
        if (mode == 0) {
            // A throw of null raises NullPointerException.
            throw null;
        }
        LazyValue strategy;
        // Modes start at 1, so mode 2 reads mapping[1]. A mode beyond the table throws
        // ArrayIndexOutOfBoundsException, and a table value outside 1 to 3 throws
        // NoWhenBranchMatchedException.
        switch (mapping[mode - 1]) {
            case 1:
                strategy = new DefaultStrategy<>(successCallback);
                break;
            case 2:
                strategy = new LocalStrategy<>(successCallback);
                break;
            case 3:
                strategy = new RemoteStrategy<>(successCallback);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return strategy;
    }

    public static LazyValue createDefault(a_2 successCallback) {
        return new DefaultStrategy<>(successCallback);
    }
}
