/*
 * A Random2 whose nextInt delegates to a java.util.Random that subclasses supply.
 */
package app.random

import java.util.Random

abstract class BaseRandom : Random2() {

    public abstract fun getRandom(): Random
    public override fun nextInt(): Int = getRandom().nextInt()
}
